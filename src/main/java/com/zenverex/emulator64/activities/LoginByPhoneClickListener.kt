/*
 * Routes clicks on the phone-login screen using a clickId fixed at construction. 0 sends a code, 1
 * logs in, 2 and 3 start QQ and WeChat login, 4 to 6 open agreement pages, and any other id opens
 * email login. Login and email actions run only when activity.checkAgreement() returns true, but
 * the agreement pages open without that check. Network-bound handlers are launched in the
 * activity's lifecycleScope, so they are cancelled when the activity is destroyed.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.zenverex.emulator64.R
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.XJUtils
import kotlinx.coroutines.launch

class LoginByPhoneClickListener(val activity: LoginByPhoneActivity, val clickId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickId) {
            // 发送验证码按钮
            0 -> {
                // Sending a code skips the agreement check, unlike the login branches.
                activity.lifecycleScope.launch { onSendCodeClicked(activity) }
            }
            // 登录按钮
            1 -> {
                if (activity.checkAgreement()) {
                    activity.lifecycleScope.launch { onBtnLoginClicked(activity) }
                }
            }
            2 -> {
                if (activity.checkAgreement()) {
                    // apply plus the local val hands the enum constant to the coroutine lambda as
                    // media.
                    XJ_SHARE_MEDIA.QQ.apply {
                        val media = this
                        activity.lifecycleScope.launch { onThirdLoginClicked(media, activity) }
                    }
                }
            }
            3 -> {
                if (activity.checkAgreement()) {
                    XJ_SHARE_MEDIA.WEIXIN.apply {
                        val media = this
                        activity.lifecycleScope.launch { onThirdLoginClicked(media, activity) }
                    }
                }
            }
            // These pages open through WebActivity.start with its defaults: no POST body and
            // java_simple true.
            4 -> {
                // 用户服务协议
                WebActivity.start(
                    activity.getString(R.string.user_agreement),
                    XJUtils.getUserAgreementUrl()
                )
            }
            5 -> {
                // 隐私政策
                WebActivity.start(
                    activity.getString(R.string.privacy_policy),
                    XJUtils.getPrivacyPolicyUrl()
                )
            }
            6 -> {
                // 免责申明：
                WebActivity.start(
                    activity.getString(R.string.disclaimer_declaration),
                    XJUtils.getDisclaimerUrl()
                )
            }
            else -> {
                //邮箱登录
                if (activity.checkAgreement()) {
                    // This uses the imported top-level startActivity helper with no extras bundle.
                    startActivity(LoginByEmailActivity::class.java, null)
                }
            }
        }
    }
}
