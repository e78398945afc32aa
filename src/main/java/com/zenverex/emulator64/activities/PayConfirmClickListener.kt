/*
 * Starts a VIP payment when the pay button in the payment choice dialog is pressed. A task is
 * queued to close the progress message on resume, and the message is shown with a dismiss listener
 * that runs onPayFinished. The checked radio button then selects the payment way, the purchase is
 * launched, and the choice dialog is dismissed. The resume task and message are set up before the
 * purchase starts, so the return from payment is always handled.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.DialogChoicePayBinding

import kotlinx.coroutines.launch

class PayConfirmClickListener(
    val activity: OpenVipActivity,
    val binding: DialogChoicePayBinding,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Queued for the resumes to come: returning from the external payment app closes the
        // message, and its dismissal checks the payment.
        XJUtils2.doTaskWhenResumed(
            activity
        ) { activity.dismissMessage() }
        activity.showMessage(
            activity.getString(R.string.open_pay_text),
            true,
            DialogInterface.OnDismissListener {
                activity.lifecycleScope.launch { activity.onPayFinished() }
            }
        )
        // Only Alipay can carry a keep purchase, and only for items with iskeep "1"; Google is the
        // fallback when neither Alipay nor WeChat is checked.
        val (payWay, isKeep) = when {
            binding.rbAlipay.isChecked -> {
                XJ_SHARE_MEDIA.ALIPAY to (activity.selectedItem.iskeep == "1")
            }

            binding.rbWechat.isChecked -> {
                XJ_SHARE_MEDIA.WEIXIN to false
            }

            else -> {
                XJ_SHARE_MEDIA.GOOGLE to false
            }
        }

        activity.lifecycleScope.launch {
            // The purchase runs in the activity's lifecycleScope, not the dialog's, so dismissing
            // the dialog below does not cancel it.
            ChannelUtils.channelRegion.purchaseVip(payWay, isKeep, activity.selectedItem)
        }

        dialog.dismiss()
    }
}
