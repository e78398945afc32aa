/*
 * Routes the privacy notice's buttons by mode. Modes 0 and 1 run the agree or disagree handler and
 * then dismiss the dialog. Modes 2, 3 and any other value open WebActivity on the user agreement,
 * privacy policy or disclaimer page.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.WebActivity
import com.zenverex.emulator64.utils.XJUtils

class PrivacyNoticeClickListener(
    private val dialog: PrivacyNoticeDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = dialog
        when (mode) {
            0 -> {
                dialog.onAgree()
                dialog.alertDialog.dismiss()
            }
            1 -> {
                dialog.onDisagree()
                dialog.alertDialog.dismiss()
            }
            // Link modes leave the notice open; only agree and disagree dismiss it.
            2 -> WebActivity.start(
                dialog.context.getString(R.string.activity_web_title_user_agreement),
                XJUtils.getUserAgreementUrl()
            )
            3 -> WebActivity.start(
                dialog.context.getString(R.string.activity_web_title_privacy_policy),
                XJUtils.getPrivacyPolicyUrl()
            )
            else -> WebActivity.start(
                dialog.context.getString(R.string.activity_web_title_disclaimer),
                XJUtils.getDisclaimerUrl()
            )
        }
    }
}
