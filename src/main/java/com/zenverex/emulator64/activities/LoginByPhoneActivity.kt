/*
 * Screen for logging in with a phone number and a verification code, with QQ and WEIXIN as
 * third-party options. initView wires each clickable view to a handler: sending a code goes to
 * onSendCodeClicked, the login button goes to onBtnLoginClicked, and the third-party buttons go to
 * onThirdLoginClicked. loadData mirrors the shared countdown value onto m. The login button and
 * both third-party buttons must first pass checkAgreement. The "param" extra bypasses that check
 * and also hides the agreement and third-party views. Activity results and destruction are passed
 * on to UMShareAPI.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.extension.onClick
import com.umeng.socialize.UMShareAPI
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityLoginByPhoneBinding
import com.zenverex.emulator64.utils.StateFlowEvents
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.launch

class LoginByPhoneActivity: BaseVMActivity<ActivityLoginByPhoneBinding, LoginViewModel>() {

    /**
     * The login helpers read mainActivityClass and cast it to Class<out Activity> before starting
     * it.
     */
    companion object {
        /** The main screen, opened after a successful login. */
        val mainActivityClass by lazy { MainActivity::class.java as Class<*>? }
    }

    /**
     * True only when the launching intent sets "param" (the one-click login's close button does); read lazily because the intent is
     * not available at construction.
     */
    val hideBottomViews by lazy {
        // A missing extra defaults to false, so the bottom views stay visible and the agreement
        // check applies.
        val hideBtnLogin = intent.getBooleanExtra("param", false)
        val hideViews = hideBtnLogin
        hideViews
    }

    override fun initView() {
        // If d is empty, a phone_error toast is shown and focus returns to d. Otherwise the code
        // request goes through onSendCodeClicked.
        binding.j.onClick {
            if (binding.d.text.isNullOrEmpty()) {
                ToastUtils.showLong(R.string.phone_error)
                binding.d.requestFocus()
                return@onClick
            }
            onSendCodeClicked(this@LoginByPhoneActivity)
        }

        // The login starts only after checkAgreement returns true.
        binding.k.onClick {
            if (checkAgreement()) {
                onBtnLoginClicked(this@LoginByPhoneActivity)
            }
        }

        // Starts LoginActivity without finishing this screen.
        binding.l.onClick {
            ActivityUtils.startActivity(LoginActivity::class.java)
        }

        // Hides btn_cmd_login while d has focus and shows it again when d loses focus. The ?.
        // skips the change when no view with that id is found.
        binding.d.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            findViewById<View>(R.id.btn_cmd_login)?.visibility = if (hasFocus) View.GONE else View.VISIBLE
        }

        // The countdown label ("Get verification code" when idle) sends the code again, like the
        // send-code button; its countdown starts once the server accepts.
        binding.m.onClick {
            // Runs the same empty-text check as j, then sends the code through the same helper.
            if (binding.d.text.isNullOrEmpty()) {
                ToastUtils.showLong(R.string.phone_error)
                binding.d.requestFocus()
            } else {
                onSendCodeClicked(this@LoginByPhoneActivity)
            }
        }

        binding.b.onClick {
            OpenYSUtils.openYsWebsite(getString(R.string.text_service))
        }
        // The QQ and WEIXIN logins differ only in the media value they pass, and each is gated by
        // checkAgreement.
        binding.h.onClick {
            if (checkAgreement()) {
                onThirdLoginClicked(XJ_SHARE_MEDIA.QQ, this@LoginByPhoneActivity)
            }
        }
        binding.i.onClick {
            if (checkAgreement()) {
                onThirdLoginClicked(XJ_SHARE_MEDIA.WEIXIN, this@LoginByPhoneActivity)
            }
        }
        binding.g.onClick {
            OpenYSUtils.openYsWebsite(getString(R.string.third_login_zenverex_link), true, getString(R.string.third_login_zenverex_text))
        }
        // c is one of the hidden views. When hidden, it cannot be ticked, which is why
        // checkAgreement returns true in that case.
        listOf(binding.c, binding.f, binding.o, binding.p, binding.n, binding.i, binding.h, binding.g).forEach {
            it.isVisible = !hideBottomViews
        }
    }

    override fun createViewBinding(): ActivityLoginByPhoneBinding = ActivityLoginByPhoneBinding.inflate(layoutInflater)

    override fun loadData() {
        // Collection lasts until lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            StateFlowEvents.countDownState.collect {
                // A value of 0 restores the enabled label. Any other value disables m and shows
                // the number with S, for example 42 becomes "42S".
                if (it == 0) {
                    binding.m.isEnabled = true
                    binding.m.text = getString(R.string.get_verification_code)
                } else {
                    binding.m.isEnabled = false
                    binding.m.text = "${it}S"
                }
            }
        }
    }

    /**
     * Returns true when the bottom views are hidden. Otherwise it returns c's checked state and
     * shows login_tips when c is unchecked.
     */
    fun checkAgreement(): Boolean {
        if (hideBottomViews) {
            return true
        }
        if (!binding.c.isChecked) {
            ToastUtils.showLong(R.string.login_tips)
        }
        return binding.c.isChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to UMShareAPI after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases this activity's UMShareAPI resources after the base teardown.
        UMShareAPI.get(this).release()
    }
}
