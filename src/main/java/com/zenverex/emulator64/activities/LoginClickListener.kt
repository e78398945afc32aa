/*
 * The branch depends on the index fixed at construction, not on the clicked view, so one class
 * serves every button. Only the third-party branch reads the view, to tell its two icons apart.
 * When activity.checkAgreement returns false, nothing starts. Every index above 4, not only 5,
 * takes the third-party branch.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.zenverex.emulator64.R
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.AliAuthHelper
import com.zenverex.emulator64.utils.XJUtils

/**
 * Buttons of the login screen: 0 opens phone login, 1 e-mail login, 2 to 4 the user agreement,
 * privacy policy and disclaimer, 5 a third-party login (WeChat for the first icon, QQ for the
 * other). The logins wait for the agreement checkbox; the documents open without it.
 */
class LoginClickListener(val activity: LoginActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            // startActivity here is the imported extension function, called with the target class
            // and null.
            0 -> if (activity.checkAgreement()) startActivity(LoginByPhoneActivity::class.java, null)
            1 -> if (activity.checkAgreement()) startActivity(LoginByEmailActivity::class.java, null)
            2 -> WebActivity.start(activity.getString(R.string.user_agreement), XJUtils.getUserAgreementUrl())
            3 -> WebActivity.start(activity.getString(R.string.privacy_policy), XJUtils.getPrivacyPolicyUrl())
            4 -> WebActivity.start(activity.getString(R.string.disclaimer_declaration), XJUtils.getDisclaimerUrl())
            else -> if (activity.checkAgreement()) {
                // Only the view with ID iv_third_login1 maps to WEIXIN; any other view given this
                // index falls to QQ.
                AliAuthHelper.onBtnLoginClicked(if (v.id == R.id.iv_third_login1) XJ_SHARE_MEDIA.WEIXIN else XJ_SHARE_MEDIA.QQ)
            }
        }
    }
}
