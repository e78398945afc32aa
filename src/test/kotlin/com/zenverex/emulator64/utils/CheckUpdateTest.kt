/*
 * Checks the update prompt. With a newer release published on the test backend,
 * CheckUpdateHelper.checkUpdate must show a dialog with the version prefixed by v and the release
 * notes. The button tapped then must store that version in MMKVUtils.noNoTipUpdate and close the
 * dialog.
 */
package com.zenverex.emulator64.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckUpdateTest {
    @Test
    fun aNewerReleaseIsOfferedAndDontRemindKeepsItsVersion() {
        val backend = ScreenTestEnv.start()
        try {
            // 9.9.9 serves as the release newer than the running app, with faster downloads as its
            // notes.
            backend.publishRelease("9.9.9", "faster downloads")
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val helper = CheckUpdateHelper(activity)
            helper.checkUpdate(false)
            // The check runs asynchronously, so the test waits until the dialog is showing.
            ScreenTestEnv.waitFor("the update dialog") { helper.dialog.isShowing }
            assertEquals("v9.9.9", helper.dialog.findViewById<TextView>(R.id.tv_re_show_apk_version)!!.text.toString())
            assertEquals("faster downloads", helper.dialog.findViewById<TextView>(R.id.tv_re_update_content)!!.text.toString())
            helper.dialog.findViewById<View>(R.id.btn_re_confirm_hint)!!.performClick()
            // Idles the main looper so work posted by the click runs before the assertions.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("9.9.9", MMKVUtils.noNoTipUpdate)
            assertFalse(helper.dialog.isShowing)
        } finally {
            // Stopped in finally so a failing assertion does not leave the backend running.
            backend.stop()
        }
    }
}
