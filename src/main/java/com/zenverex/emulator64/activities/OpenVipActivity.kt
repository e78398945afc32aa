/*
 * Shows the membership purchase screen for a logged-in user: paid packages in a horizontal list,
 * help links in a two-column grid, and either a not-member or a member panel with expiry and
 * auto-renewal details. loadData starts three requests, and each successful package fetch redraws
 * the status panels through refreshVipStatus. Retry, refresh, cancelling renewal and a changed
 * expiry after payment all run that package fetch again. The activity is registered with EventBus
 * in initView and unregistered in onDestroy, so VipInfoChanged events reach it only between those
 * two calls.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.valranex.common.decoration.GridSpacingItemDecoration
import com.valranex.common.entities.OpenVipItemInfo
import com.valranex.common.base.IBase
import com.valranex.common.entities.PlatHelpChild
import com.valranex.common.extension.logger
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setListData
import com.valranex.common.inet.xxjjppService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.ButtonAdapter
import com.zenverex.emulator64.adapter.OpenVipAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityOpenVipBinding
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

@NeedLogin
class OpenVipActivity : BaseActivity<ActivityOpenVipBinding>() {

    /**
     * Keeps the selected package position, which selectedItem reads later.
     */
    private val adapter by lazy { OpenVipAdapter() }
    private val buttonAdapter by lazy { ButtonAdapter() }
    /**
     * Injected into the root layout and passed only to the package request, whose loading state it
     * shows.
     */
    private val stateView by lazy {
        StateView.inject(binding.root as ViewGroup)
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        // Setup member list
        binding.rvPackage.adapter = adapter
        binding.rvPackage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        
        // Setup info buttons
        binding.rvHelp.adapter = buttonAdapter
        binding.rvHelp.itemAnimator = null
        binding.rvHelp.setHasFixedSize(true)
        binding.rvHelp.layoutManager = GridLayoutManager(this, 2)
        binding.rvHelp.addItemDecoration(GridSpacingItemDecoration(2, SizeUtils.dp2px(12f)))
        
        // A package click only records its position, and the payment flow later reads it through
        // selectedItem.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
        }
        
        // Items in this adapter are cast to PlatHelpChild, so the list must only hold that type.
        buttonAdapter.addOnDebouncedChildClick(R.id.tv_read) { adapter, _, position ->
            val item = adapter.getItem(position) as PlatHelpChild
            WebActivity.start(item.title, item.url)
        }
        
        binding.btnOpen.setDebouncedClickListener {
            showPayDialog()
        }
        
        stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
            override fun onRetryClick() {
                fetchPackageData()
            }
        })

        binding.tvRefresh.setDebouncedClickListener {
            fetchPackageData()
        }
        
        // Both agreement links open the same page.
        for (textView in listOf(binding.tvAgreement, binding.tvAgreementBottom)) {
            textView.setDebouncedClickListener {
                WebActivity.start(getString(R.string.item2), XJUtils.getUserAgreementUrl())
            }
        }
        
        binding.tvPay.setDebouncedClickListener {
            showPayDialog()
        }
        
        binding.ivPay.setDebouncedClickListener {
            showPayDialog()
        }
        
        // closeRenewal does not suspend, so this launch only runs it on the lifecycle scope.
        binding.tvCloseRenewal.setDebouncedClickListener {
            lifecycleScope.launch { closeRenewal() }
        }
    }

    fun closeRenewal() {
        // The request runs only after the user confirms. On success the cached membership info and
        // the packages are reloaded, and the progress message is dismissed whether the request
        // succeeds or fails.
        ChannelUtils.channelView.confirmDialog(R.string.XJImportantTipHeaderTip) {
            XJUtils2.reqCoroutineWithRefresh {
                xxjjppService().closeDeduction(null)
            }.onSuccess(null) { _, _ ->
                ToastUtils.showShort(R.string.retry_deduction_hint)
                XJUtils2.getVipInfo()
                fetchPackageData()
            }.onFinally {
                dismissMessage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoChanged(event: Events.VipInfoChanged) {
        // Shows the renewal row only when the cached isKeep equals 1, without the visibility rules
        // used in refreshVipStatus.
        binding.llRenewal.isVisible = (MMKVUtils2.vipInfo2.isKeep == 1)
    }

    override fun createViewBinding(): ActivityOpenVipBinding = ActivityOpenVipBinding.inflate(layoutInflater)

    override fun getStatusBarColor(): Int = 2131100627

    override fun loadData() {
        refreshVipStatus()
        fetchPackageData()
        fetchHelpData()
    }

    private fun fetchHelpData() {
        XJUtils2.reqCoroutineWithRefresh {
            // The first argument is 1 in night mode and 2 otherwise.
            xxjjppService().platHelp(if (XJUtils2.run { this@OpenVipActivity.isNightMode() }) 1 else 2, XJUtils.config.typeCj)
        }.onSuccess(null) { _, it ->
            val child = it.data?.filter { item ->
                !item.child.isNullOrEmpty()
            } ?: emptyList()
            if (child.isEmpty()) {
                return@onSuccess
            }
            val list = child[0].child ?: emptyList()
            logger.log(Log.DEBUG, "playHelp. $list")
            buttonAdapter.submitList(list)
        }
    }

    private fun fetchPackageData(callback: (() -> Unit)? = null) {
        XJUtils2.reqCoroutineWithRefresh(stateView = stateView) {
            // Sends only the first two characters of the language tag, for example "en" from
            // "en-US".
            xxjjppService().getPayItem(null, null, XJUtils2.getLanguageTag().substring(0, 2))
        }.onSuccess(Dispatchers.Main) { _, it ->
            binding.llContent.isVisible = true
            val list = it.data?.payitems ?: emptyList()
            adapter.setListData(list)
            // The first package's iskeep decides the layout: "1" shows flexAutoRenew and any other
            // value shows flexNormal. An empty list leaves both layouts as they were.
            if (list.isNotEmpty()) {
                val firstItem = list.first()
                binding.flexNormal.isVisible = (firstItem.iskeep != "1")
                binding.flexAutoRenew.isVisible = (firstItem.iskeep == "1")
            }
            refreshVipStatus()
        }.onFinally {
            // Runs in onFinally, so a caller's cleanup happens whether the request succeeds or
            // fails.
            callback?.invoke()
        }
    }

    /**
     * Reloads the VIP info and compares its expiry time with the cached one
     * to tell whether the payment went through.
     */
    suspend fun onPayFinished() {
        IBase.showMessageWithDefault(this)
        val value = MMKVUtils2.vipInfo2
        // The cached expiry is read before getVipInfo replaces it. Payment counts as successful if
        // no expiry was cached or the new one differs. For example, 1700000000 followed by
        // 1702592000 succeeds, and an unchanged value fails.
        val previousOuttime = value.outtimeint
        val vipInfo = XJUtils2.getVipInfo() ?: return
        val outtimeint = vipInfo.outtimeint ?: return
        if (previousOuttime == null || outtimeint != previousOuttime) {
            // The progress message stays up until the package reload finishes.
            fetchPackageData { dismissMessage() }
            logger.log(Log.INFO, "pay success")
            ToastUtils.showShort(2131952768)
        } else {
            logger.log(Log.WARN, "pay fail")
            dismissMessage()
        }
    }

    /**
     * Returns the package at the position stored by the package click listener.
     */
    val selectedItem get() = adapter.getItem(adapter.selectedPosition)!!

    /**
     * Lets the user choose a payment method for the selected package and checks the result afterwards.
     */
    private fun showPayDialog() {
        // Every pay control ends here and hands the payment to OpenVipClickListener as if btnOpen
        // were clicked.
        OpenVipClickListener(this, 2).onClick(binding.btnOpen)
    }

    private fun refreshVipStatus() {
        // The not-member panel also needs a login, but the member panel checks only membership.
        binding.rlNotVip.isVisible =
            ChannelUtils.channelUser.isLoggedIn() && !ChannelUtils.channelUser.isVip()
        binding.rlVip.isVisible = ChannelUtils.channelUser.isVip()
        if (ChannelUtils.channelUser.isVip()) {
            val outtimeint = MMKVUtils2.vipInfo2.outtimeint
            // outtimeint is in seconds, so it is multiplied by 1000 to get the milliseconds Date
            // expects. For example, 1700000000 becomes 1700000000000 and is then formatted as
            // yyyy-MM-dd.
            val sb = getString(R.string.membership_deadline, TimeUtils.getSafeDateFormat("yyyy-MM-dd").format(Date(outtimeint!! * 1000)))
            // With isKeep 0 the deadline text goes in the status line and the deadline and cancel
            // views are hidden. Otherwise the status shows the auto-renew text, the deadline moves
            // to its own view and the cancel option is shown.
            if (MMKVUtils2.vipInfo2.isKeep == 0) {
                binding.tvVipStatus.text = sb
                binding.tvDeadline.isInvisible = true
                binding.tvCloseRenewal.isInvisible = true
            } else {
                binding.tvVipStatus.setText(R.string.open_auto)
                binding.tvCloseRenewal.isVisible = true
                binding.tvDeadline.text = sb
                binding.tvDeadline.isVisible = true
            }
        }
        binding.btnOpen.setText(if (ChannelUtils.channelUser.isVip()) R.string.recharge else R.string.open_vip)
        // The renewal row is shown when either the cancel option or the status text is visible.
        binding.llRenewal.isVisible = binding.tvCloseRenewal.isVisible || binding.tvVipStatus.isVisible
    }
}
