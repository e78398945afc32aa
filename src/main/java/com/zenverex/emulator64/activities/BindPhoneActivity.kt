/*
 * Lets a signed-in user attach a phone number by requesting a verification code for the typed
 * number and then sending the number and code to the server. initView snapshots the stored user
 * info and wires the clicks, while loadData follows a shared countdown flow that locks the
 * send-code button. A bind request runs as a request coroutine whose callbacks store the returned
 * user and finish, log and toast the failure, or dismiss the progress message.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.extension.logger
import com.valranex.common.extension.setOnClick
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityBindPhoneBinding
import com.zenverex.emulator64.utils.StateFlowEvents
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BindPhoneActivity : BaseVMActivity<ActivityBindPhoneBinding, LoginViewModel>() {
    /**
     * Captured in initView and written back to storage before every bind request.
     */
    lateinit var userInfo: UserInfo

    override fun createViewBinding(): ActivityBindPhoneBinding {
        return ActivityBindPhoneBinding.inflate(layoutInflater)
    }

    override fun initView() {
        userInfo = MMKVUtils2.userInfo2
        ChannelUtils.channelUser.refresh()

        setOnClick(binding.tvSendCode) { lifecycleScope.launch { sendBindCode() } }
        setOnClick(binding.btnBind) {
            bindPhoneNumber(binding.etPhone.text.toString(), binding.etCode.text.toString())
        }
        // The check's result is unused here; sendBindCode repeats it before asking for a code.
        binding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.isAccountValid(binding.etPhone.text.toString(), true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remind the user when the account still has no phone number
        if (ChannelUtils.channelUser.getUserInfo().mobile.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.bind_phone_success)
        }
    }

    fun bindPhoneNumber(phone: String, verifyCode: String) {
        val coroutine = XJUtils2.reqCoroutineWithRefresh { requestBindPhone(phone, verifyCode) }
        coroutine.setSuccessCallback(null) { _, resp -> onBindSuccess(resp) }
        // Failures are logged, followed by a refresh of the channel user and a toast of the server
        // message.
        ReqCoroutine.setFailureCallback(coroutine) { scope, resp -> onBindError(scope, resp as BaseResp<UserInfo>) }
        ReqCoroutine.setCompleteCallback(coroutine) { onBindFinished() }
    }

    private suspend fun requestBindPhone(phone: String, verifyCode: String): BaseResp<UserInfo> {
        // Restores the user snapshot from initView into storage just before bindMobile is called.
        MMKVUtils2.userInfo = userInfo
        return xjHttpService().bindMobile(phone, verifyCode, null)
    }

    private suspend fun onBindSuccess(resp: BaseResp<UserInfo>) {
        MMKVUtils2.userInfo = resp.data!!
        XJUtils2.getVipInfo()
        // Posted with a 500 ms delay on the UI thread so the toast still appears after finish()
        // closes this screen.
        ViewUtils.runOnUiThreadDelayed({ ToastUtils.showLong(resp.msg) }, 500L)
        finish()
    }

    private fun onBindError(scope: CoroutineScope, resp: BaseResp<UserInfo>) {
        logger(scope).log(Log.WARN, "bindPhoneNumber error. ${resp.msg}/${resp.status}")
        ChannelUtils.channelUser.refresh()
        ToastUtils.showLong(resp.msg)
    }

    private fun onBindFinished() {
        dismissMessage()
    }

    override fun loadData() {
        // A StateFlow hands its current value to a new collector, so a count of 0 re-enables the
        // button at once.
        binding.tvSendCode.isEnabled = false

        lifecycleScope.launch {
            StateFlowEvents.countDownState.collect { count ->
                if (count == 0) {
                    binding.tvSendCode.isEnabled = true
                    binding.tvSendCode.text = getString(R.string.bind_phone_code)
                } else {
                    binding.tvSendCode.isEnabled = false
                    // For example, a count of 5 shows "5S" with the button disabled until the flow
                    // reaches 0.
                    binding.tvSendCode.text = count.toString() + "S"
                }
            }
        }
    }

    private suspend fun sendBindCode() {
        val phone = binding.etPhone.text.toString()
        if (!viewModel.isAccountValid(phone, true)) return
        // The countdown starts only when requestBindCode reports success, so a failed request
        // leaves the button usable.
        if (viewModel.requestBindCode(phone)) StateFlowEvents.startCountDown()
    }
}
