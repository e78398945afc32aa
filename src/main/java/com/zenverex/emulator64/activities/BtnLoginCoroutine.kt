/*
 * Runs the login button's flow. It reads the texts of d and e and passes them to
 * viewModel.mobileLogin. On success it opens the main screen and then closes this activity.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.zenverex.emulator64.R
import kotlinx.coroutines.launch

fun onBtnLoginClicked(activity: LoginByPhoneActivity) {
    // The suspending login call runs in lifecycleScope, so it is cancelled if the activity is
    // destroyed first.
    activity.lifecycleScope.launch {
        val phone = activity.binding.d.text.toString()
        val code = activity.binding.e.text.toString()
        // A false result ends the coroutine with no toast or navigation here.
        if (activity.viewModel.mobileLogin(phone, code)) {
            ToastUtils.showShort(R.string.login_success)
            ActivityUtils.startActivity(LoginByPhoneActivity.mainActivityClass as Class<out Activity>)
            // The activity finishes 500 ms after the main screen is started, on the UI thread,
            // rather than at once.
            ViewUtils.runOnUiThreadDelayed({
                activity.finish()
            }, 500)
        }
    }
}
