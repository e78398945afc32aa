/*
 * Counts rapid taps and, once ten land in a row, flips the verbose-log flag and shows or hides the
 * "key_show_log" preference. The tap count and last-tap time are kept on the activity, so every
 * listener built on the same activity adds to one streak.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R

class LogToggleClickListener(val activity: AboutUsActivity, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Once the count reaches 10, later taps return here, so the flag flips only once per
        // activity.
        if (activity.clickCount < 10) {
            val currentTime = System.currentTimeMillis()
            // A gap of more than 1000 ms restarts the streak: taps at 0, 400 and 900 ms give
            // counts 1, 2 and 3.
            if (currentTime - activity.lastClickTime > 1000) {
                activity.clickCount = 1
            } else {
                activity.clickCount++
            }
            activity.lastClickTime = currentTime
        } else return
        // This is read before the flip at the tenth tap, so it names the flag's value from before
        // the toggle.
        val statusString = activity.getString(if (XJUtils2.sNotified) R.string.open else R.string.un_open)
        if (activity.clickCount == 5) {
            ToastUtils.showShort(R.string.still_need, 5, statusString)
        }
        if (activity.clickCount >= 10) {
            XJUtils2.sNotified = !XJUtils2.sNotified
            ToastUtils.showShort(R.string.verbose_log_toggled, statusString)
            (fragment as AboutUsActivity.AboutUsFragment).findPreference<Preference>("key_show_log")?.isVisible = XJUtils2.sNotified
        }
    }
}
