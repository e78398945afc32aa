/*
 * Handles the clicks on the VIP purchase screen, choosing behaviour by the action code each
 * instance is built with. Actions close renewal in a coroutine, show a restore-purchases notice,
 * open policy pages in WebActivity, or run the purchase flow. The purchase flow first demands a
 * bound mobile number, then checks the keep-subscription state and the agreement checkbox, and
 * finally builds a bottom payment dialog. That dialog is wired with per-row choice listeners,
 * radio listeners, a confirm listener and a cancel listener.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.logger
import com.valranex.common.extension.setClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BottomAlertDialog2
import com.zenverex.emulator64.base.CenterAlertDialog
import com.zenverex.emulator64.databinding.DialogChoicePayBinding
import com.zenverex.emulator64.utils.DelegatingClickListener
import com.zenverex.emulator64.utils.XJUtils

import kotlinx.coroutines.launch

class OpenVipClickListener(
    val activity: OpenVipActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // closeRenewal is launched in the activity's lifecycleScope, so it is cancelled if
                // the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.closeRenewal()
                }
            }

            1 -> {
                val builder = CenterAlertDialog.Builder(activity, 2132017522)
                builder.setTitle(R.string.restore_purchases)
                builder.setMessage(R.string.restore_purchases_message)
                builder.setPositiveButton(R.string.ok, DismissClickListener(0)).show()
            }

            2 -> {
                // Without a mobile number the user is sent to bind an account and the purchase
                // flow stops here.
                if (ChannelUtils.channelUser.getUserInfo().mobile.isNullOrEmpty()) {
                    BindAccountActivity.start(1, true)
                    return
                }
                ChannelUtils.channelUser.getUserInfo().email?.length

                val selectedVipInfo = MMKVUtils2.vipInfo2
                // Blocked only when the stored VIP info has isKeep 1 and the chosen item is also a
                // keep item ("1").
                val isKeepSelected = selectedVipInfo.isKeep == 1 && activity.selectedItem.iskeep == "1"

                if (isKeepSelected) {
                    ToastUtils.showShort(R.string.card_selected_keep_vip)
                } else if (activity.binding.cbAgree.isChecked ||
                    activity.selectedItem.iskeep == "0"
                ) {

                    val dialog = BottomAlertDialog2.Builder(activity, R.style.BottomSheetDialog)
                    val binding = DialogChoicePayBinding.inflate(activity.layoutInflater)
                    dialog.setView(binding.root)
                    val payDialog = dialog.create()

                    val liGoogle = binding.llGoogle
                    val liAli = binding.llAlipay
                    val liWechat = binding.llWechat

                    // WeChat is hidden for keep items, Alipay is always shown and Google is always
                    // hidden.
                    liWechat.visibility =
                        if (activity.selectedItem.iskeep == "1") View.GONE else View.VISIBLE
                    liAli.visibility = View.VISIBLE
                    liGoogle.visibility = View.GONE

                    liWechat.setClickListener(PayChoiceClickListener(binding, 0))
                    liAli.setClickListener(PayChoiceClickListener(binding, 1))
                    liGoogle.setClickListener(PayChoiceClickListener(binding, 2))


                    // Builds "¥" at size 16 followed by the price at size 36; create() applies the
                    // span to tvPrice.
                    val spanUtils = SpanUtils.with(binding.tvPrice)
                    spanUtils.append("¥")
                    spanUtils.setFontSize(16)
                    spanUtils.append(activity.selectedItem.price)
                    spanUtils.setFontSize(36)
                    spanUtils.create()
                    binding.tvTitle.text = activity.selectedItem.title

                    val radioButtons = listOf(binding.rbAlipay, binding.rbWechat, binding.rbGoogle)
                    val ll = listOf(liAli, liWechat, liGoogle)
                    val llListIndex =
                        ll.indexOfFirst { it.visibility == View.VISIBLE }
                    activity.logger().log(Log.DEBUG, "llListIndex = $llListIndex")
                    if (llListIndex != -1) {
                        ll[llListIndex].performClick()
                    }
                    // Each radio button gets a listener holding the whole list and its own index.
                    for (i in radioButtons.indices) {
                        val rb = radioButtons[i]
                        rb.setOnCheckedChangeListener(RadioCheckListener(radioButtons, i))
                    }


                    // The confirm listener receives the dialog so it can dismiss it after starting
                    // payment.
                    binding.btnPay.setClickListener(PayConfirmClickListener(activity, binding, payDialog))

                    binding.tvCancel.setClickListener(DelegatingClickListener(2, payDialog))
                    payDialog.show()
                } else {
                    ToastUtils.showShort(activity.getString(R.string.nagree_agreement))
                }
            }

            3 -> {
                // A language tag containing "zh", such as "zh-CN", picks the Chinese page; the
                // shared query parameters are appended with "&" since the base URL already has
                // "?type=".
                val url = "${
                    if (XJUtils2.getLanguageTag().contains("zh"))
                        "https://pages.example/index/index/title?type=app64zdxfxy"
                    else
                        "https://pages.example/index/index/title?type=app64zdxfxyen"
                }&${XJUtils.buildQueryParam()}"

                WebActivity.start(activity.getString(R.string.link_title_privacy), url)
            }

            4 -> {
                WebActivity.start(activity.getString(R.string.vip_info), "${
                    if (XJUtils2.getLanguageTag().contains("zh"))
                        "https://pages.example/index/index/title?type=app64hyqy"
                    else
                        "https://pages.example/index/index/title?type=app64hyqyen"
                }&${XJUtils.buildQueryParam()}")
            }

            else -> {
                // Every action code above 4 falls here.
                WebActivity.start(activity.getString(R.string.user_agreement), XJUtils.getUserAgreementUrl())
            }
        }
    }

}
