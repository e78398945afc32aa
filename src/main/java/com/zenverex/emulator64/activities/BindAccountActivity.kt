/*
 * Lets a user bind a mobile number or an email to their account. The `login_way` extra passed to
 * `start` picks the mode: 1 means mobile, and any other value means email. `initView` shapes the
 * form for that mode and wires two buttons. The code button checks the typed account through the
 * view model and starts a shared countdown. The bind button sends the account, password and code
 * to the request for that mode; on success, the matching result handler stores the returned user
 * info and closes the screen. `loadData` disables the code button, then follows the shared
 * countdown to enable it again when the countdown reaches zero.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.extension.logger
import com.valranex.common.extension.onClick
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.ruffian.library.widget.REditText
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityBindAccountBinding
import com.zenverex.emulator64.utils.StateFlowEvents
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.launch

class BindAccountActivity : BaseVMActivity<ActivityBindAccountBinding, LoginViewModel>() {

    /**
     * Read lazily from the launching intent; a missing extra gives 0, which selects email mode.
     */
    private val loginWay: Int by lazy { intent.getIntExtra("login_way", 0) }
    /**
     * When true, the tip text is replaced with the change-account wording for the current mode.
     */
    private val phoneDesc: Boolean by lazy { intent.getBooleanExtra("phone_desc", false) }

    companion object {
        fun start (loginWay: Int, phoneDesc: Boolean) {
            logger().log(Log.INFO, "bind account. $loginWay");
            // Launches from whichever activity is on top, so callers need no `Context` of their
            // own.
            val activity = ActivityUtils.getTopActivity()
            val intent = Intent(activity, BindAccountActivity::class.java).putExtra("login_way", loginWay)
                .putExtra("phone_desc", phoneDesc)
            activity.startActivity(intent)
        }
    }

    override fun initView() {

        if (isMobileLogin()) {
            // A numeric keyboard is used for phone numbers; email mode uses plain text input
            // instead.
            binding.etAccount.inputType = InputType.TYPE_CLASS_NUMBER
            binding.tvAccountType.text = getString(R.string.sty_mobile)
            binding.etAccount.hint = getString(R.string.place_msg_phone)
        } else {
            binding.etAccount.inputType = InputType.TYPE_CLASS_TEXT
            binding.tvAccountType.text = getString(R.string.sty_email)
            binding.etAccount.hint = getString(R.string.place_msg_email)
        }
        // The title joins the bind prefix with the label set just above, so it must come after the
        // mode branch.
        binding.tvTitle.text = "${getString(R.string.y_bind_prefix)} ${binding.tvAccountType.text}"

        // Password fields are only needed when neither an email nor a mobile number is bound yet
        val hasBindPassword = !MMKVUtils2.userInfo2.email.isNullOrEmpty() || !MMKVUtils2.userInfo2.mobile.isNullOrEmpty()
        logger().log(Log.INFO, "bind need password：${!hasBindPassword}");
        if(!hasBindPassword) {
            binding.tvPasswordLabel.visibility = View.VISIBLE
            binding.etPassword.visibility = View.VISIBLE
            binding.tvConfirmPasswordLabel.visibility = View.VISIBLE
            binding.etConfirmPassword.visibility = View.VISIBLE
        } else {
            binding.tvPasswordLabel.visibility = View.GONE
            binding.etPassword.visibility = View.GONE
            binding.tvConfirmPasswordLabel.visibility = View.GONE
            binding.etConfirmPassword.visibility = View.GONE
        }

        binding.tvGetCode.onClick {
            lifecycleScope.launch {
                checkAndRequestBindCode()
            }
        }
        binding.btnBind.onClick {
            lifecycleScope.launch {
                // This tests `loginWay` directly, the same check as `isMobileLogin`, and the
                // success callback runs the result handler for that mode.
                if (loginWay == 1) {
                    XJUtils2.reqCoroutineWithRefresh { bindPhoneNumberRequest(
                        binding.etAccount.text.toString(),
                        binding.etPassword.text.toString(),
                        binding.etCode.text.toString()
                    ) }.setSuccessCallback(null) { _, it ->
                        bindPhoneNumberResult(it)
                    }
                } else {
                    XJUtils2.reqCoroutineWithRefresh { bindEmailRequest(
                        binding.etAccount.text.toString(),
                        binding.etPassword.text.toString(),
                        binding.etCode.text.toString()
                    ) }.setSuccessCallback(null) { _, it ->
                        bindEmailResult(it)
                    }
                }
            }
        }

        if (phoneDesc) binding.tvTip.setText(if(isMobileLogin()) R.string.y_phone_change_tip_line1 else R.string.y_email_change_tip_line1)

        binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            (v as REditText).setHint(if(hasFocus) getString(R.string.place_msg) else getString(R.string.password))
        }
        binding.etConfirmPassword.setOnFocusChangeListener { v, hasFocus ->
            (v as REditText).setHint(if(hasFocus) getString(R.string.place_msg) else getString(R.string.confirm_password))
        }
        // The hint switches between the input prompt while focused and the field name when not,
        // chosen per mode.
        binding.etAccount.setOnFocusChangeListener { v, hasFocus ->
            (v as EditText).setHint(if(isMobileLogin()) if(hasFocus) getString(R.string.place_msg_phone) else getString(R.string.y_well_number) else if(hasFocus) getString(R.string.place_msg_email) else getString(R.string.sty_email))
        }
    }
    override fun loadData() {

        // The button stays off until the collector below sees 0 from the countdown.
        binding.tvGetCode.isEnabled = false

        lifecycleScope.launch {
            // Each value is the number of seconds left: 0 restores the label and enables the
            // button, while a value such as 42 shows "42S" and keeps it disabled.
            StateFlowEvents.countDownState.collect{
                with(binding.tvGetCode) {
                    if (it == 0) {
                        isEnabled = true
                        text = getString(R.string.get_code)
                    } else {
                        isEnabled = false
                        text = "${it}S"
                    }
                }
            }
        }
    }

    override fun createViewBinding() = ActivityBindAccountBinding.inflate(layoutInflater)

    fun isMobileLogin() = loginWay == 1

}
