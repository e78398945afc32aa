/*
 * Signs a user in from the email (or account) and password fields, then decides where to go next.
 * The login and forgot-password buttons and both inputs get listener objects built with this
 * activity and a number. onBtnLoginClicked checks the account, waits for the view model's login
 * and, on success, shows a toast. An email sign-in with no mobile number on the stored user info
 * is sent to BindPhoneActivity. Otherwise VIP info is fetched. Both paths close this screen and
 * any LoginByPhoneActivity.
 */
package com.zenverex.emulator64.activities

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.extension.onClick
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.umeng.socialize.UMShareAPI
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityLoginByEmailBinding
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.launch

class LoginByEmailActivity : BaseVMActivity<ActivityLoginByEmailBinding, LoginViewModel>() {

    override fun initView() {
        binding.loginButton.onClick(LoginByEmailClickListener(this, 0))
        binding.backButton.onClick { finish() }
        binding.forgotPasswordButton.onClick(LoginByEmailClickListener(this, 1))
        binding.passwordInput.onFocusChangeListener = FocusChangeListener(this, 0)
        binding.emailInput.onFocusChangeListener = FocusChangeListener(this, 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMShareAPI instance obtained for this activity so it does not outlive the
        // screen.
        UMShareAPI.get(this).release()
    }

    override fun createViewBinding(): ActivityLoginByEmailBinding = ActivityLoginByEmailBinding.inflate(layoutInflater)

    /**
     * Runs in lifecycleScope, so the suspending login call is cancelled if the activity is
     * destroyed before it returns.
     */
    fun onBtnLoginClicked() {
        lifecycleScope.launch {
            var email = binding.emailInput.text.toString()
            val password = binding.passwordInput.text.toString()
            if (viewModel.isAccountValid(email, false)) {
                val isSuc = viewModel.login(email, password)
                // On a failed login nothing else happens here and the screen stays open for
                // another try.
                if (!isSuc) {
                    return@launch
                }
                ToastUtils.showShort(R.string.i686)
                // Only input matching the email pattern reaches the phone-binding check; any other
                // account goes straight to the VIP fetch.
                if (RegexUtils.isEmail(email)) {
                    //是邮箱登录，判断用户有没有绑定手机号
                    if (MMKVUtils2.userInfo2.mobile.isNullOrEmpty() == true) {
                        startActivity(BindPhoneActivity::class.java, null)
                        // LoginByPhoneActivity is finished along with this one so neither login
                        // screen stays in the back stack.
                        ActivityUtils.finishActivity(LoginByPhoneActivity::class.java)
                        finish()
                        return@launch
                    }
                }
                XJUtils2.getVipInfo()
                ActivityUtils.finishActivity(LoginByPhoneActivity::class.java)
                finish()
            } else {
                binding.emailInput.setError("")
            }
        }
    }
}
