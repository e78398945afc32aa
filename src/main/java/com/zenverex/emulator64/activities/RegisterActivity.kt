/*
 * Shows one account form that either registers or resets a password, chosen by the integer "param"
 * extra. initView sets the title and hint for that type and attaches RegisterClickListener with
 * action codes 0 and 1 to the send-code and register buttons. It also ties the send-code button to
 * a countdown held in StateFlowEvents, outside this activity. A successful code request starts
 * that countdown. Submitting checks the account and then calls the view model, closing the screen
 * only when the call reports success.
 */
package com.zenverex.emulator64.activities

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.blankj.utilcode.util.RegexUtils
import com.valranex.common.extension.setDebouncedClickListener
import com.ruffian.library.widget.RConstraintLayout
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityRegisterBinding
import com.zenverex.emulator64.utils.StateFlowEvents
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.launch

class RegisterActivity : BaseVMActivity<ActivityRegisterBinding, LoginViewModel>() {
    /**
     * Read once, on first use, when the intent is available. A missing extra gives defaultType 0,
     * which takes the else branches below and the register path.
     */
    private val registerType: Int by lazy {
        intent.getIntExtra("param", defaultType)
    }

    override fun initView() {
        // Type 1 gets the sign-up title and type 2 the email title. Every other value, including 0
        // and 4, gets the mobile title.
        binding.tvTitle.text = when (registerType) {
            1 -> {
                getString(R.string.title_sign_up)
            }

            2 -> {
                getString(R.string.title_email)
            }

            else -> {
                getString(R.string.title_mobile)
            }
        }
        // The hint follows the same types as the title, but type 1 pairs the sign-up title with
        // the phone hint.
        binding.etAccount.setHint(
            when (registerType) {
                1 -> {
                    R.string.hint_phone
                }

                2 -> {
                    R.string.hint_email
                }

                else -> {
                    R.string.hint_mobile
                }
            }
        )
        binding.tvSendCode.setDebouncedClickListener(RegisterClickListener(this, 0))
        binding.tvRegister.setDebouncedClickListener(RegisterClickListener(this, 1))
        // The button stays disabled until the countdown flow delivers a value to the collector
        // below.
        binding.tvSendCode.isEnabled = false
        lifecycleScope.launch {
            // A value of 0 means a code may be requested again. Any other value is shown as the
            // seconds left with the button disabled, for example 42 shows "42S". Collection runs
            // in lifecycleScope, so it ends when the activity is destroyed.
            StateFlowEvents.countDownState.collect { second ->
                if (second == 0) {
                    binding.tvSendCode.isEnabled = true
                    binding.tvSendCode.text = getString(R.string.get_verification)
                } else {
                    binding.tvSendCode.isEnabled = false
                    binding.tvSendCode.text = "${second}S"
                }
            }
        }
    }

    /**
     * id always holds the view being checked. When a lookup fails, the error names the first
     * missing view. Some lookups only confirm that a layout, toolbar or container exists and are
     * not passed to the binding.
     */
    override fun createViewBinding(): ActivityRegisterBinding {
        val view = layoutInflater.inflate(R.layout.activity_register, null, false)
        var id = 2131361812
        if (ViewBindings.findChildViewById<RConstraintLayout>(view, 2131361812) != null) {
            id = 2131362136
            val etAccount: REditText? = ViewBindings.findChildViewById(view, 2131362136)
            if (etAccount != null) {
                id = 2131362138
                val etPassword: REditText? = ViewBindings.findChildViewById(view, 2131362138)
                if (etPassword != null) {
                    id = 2131362140
                    val etVerifyCode: REditText? = ViewBindings.findChildViewById(view, 2131362140)
                    if (etVerifyCode != null) {
                        id = 2131362345
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362345) != null) {
                            id = 2131362569
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362569) != null) {
                                id = 2131362809
                                if (ViewBindings.findChildViewById<Toolbar>(view, 2131362809) != null) {
                                    id = 2131362905
                                    val tvTitle: TextView? = ViewBindings.findChildViewById(view, 2131362905)
                                    if (tvTitle != null) {
                                        id = 2131363012
                                        val tvRegister: TextView? = ViewBindings.findChildViewById(view, 2131363012)
                                        if (tvRegister != null) {
                                            id = 2131363033
                                            val tvSendCode: RTextView? = ViewBindings.findChildViewById(view, 2131363033)
                                            if (tvSendCode != null) {
                                                return ActivityRegisterBinding(
                                                    view as ConstraintLayout, etAccount, etPassword,
                                                    etVerifyCode, tvTitle, tvRegister, tvSendCode
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id is still that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The three fields are read when the coroutine runs, after the click.
     */
    fun onTvRegisterClicked() {
        lifecycleScope.launch {
            val account = binding.etAccount.text.toString()
            val verifyCode = binding.etVerifyCode.text.toString()
            val password = binding.etPassword.text.toString()
            val isMobile = (registerType == 1) || RegexUtils.isMatch("^[1]\\d{10}$", account)
            if (!viewModel.isAccountValid(account, isMobile)) {
                // Sets an empty error on the account field and returns before any view model call.
                binding.etAccount.error = ""
                return@launch
            }
            // Type 4 (the email login screen's "Forgot password") sets a new password for the
            // account; the others register. The screen stays open on failure, so the typed fields
            // are kept.
            val done = if (registerType == 4) viewModel.findPassword(account, verifyCode, password)
            else viewModel.register(account, verifyCode, password)
            // On a false result nothing else happens here.
            if (done) {
                finish()
            }
        }
    }

    fun onTvMobileSendCodeClicked() {
        lifecycleScope.launch {
            // Focus moves to the code field before the request, so the user can type the code
            // next.
            binding.etVerifyCode.requestFocus()
            val account = binding.etAccount.text.toString()
            // Type 4 requests a password-change code and every other type a registration code. The
            // account is not checked here, unlike in onTvRegisterClicked.
            val sent = if (registerType == 4) viewModel.sendCodeByChangPassword(account)
            else viewModel.requestRegisterCode(account)
            // The countdown starts only after a successful send, so a failed request leaves the
            // button as the collector last set it.
            if (sent) {
                StateFlowEvents.startCountDown()
            }
        }
    }

    companion object {
        /**
         * Used when the intent has no "param" extra.
         */
        private const val defaultType = 0
    }
}
