/*
 * Unlocks the hidden log entry on the About screen and checks that tapping it shares the zipped
 * log through a chooser. shareLog runs inside try/finally, so XJUtils2.sNotified is reset even
 * when an assertion fails.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @Test
    fun showLogSharesTheZippedLog() {
        // Started and stopped at once: what start() sets up is kept, and no backend is left
        // running.
        ScreenTestEnv.start().stop()
        try {
            shareLog()
        } finally {
            // the log entry stays unlocked for the process; lock it again
            XJUtils2.sNotified = false
        }
    }

    private fun shareLog() {
        val app = RuntimeEnvironment.getApplication()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Five taps on the version text make key_show_log visible, which the next assertion
        // checks.
        repeat(5) { about.binding.tvVersion.performClick() }
        val fragment = about.supportFragmentManager.findFragmentByTag("AboutUs") as PreferenceFragmentCompat
        val showLog = fragment.findPreference<Preference>("key_show_log")!!
        assertTrue(showLog.isVisible)
        fragment.onPreferenceTreeClick(showLog)
        // The chooser is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        ScreenTestEnv.waitFor("the share screen") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", send.type)
        // the zip, shared through the app's file provider
        val zip = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The authority is the package name plus the utilcode file provider suffix, so the zip is
        // exposed through that provider's content Uri.
        assertEquals(app.packageName + ".utilcode.fileprovider", zip.authority)
        // The Uri's last segment is the zip's file name under PathUtils2's base dir. The file is
        // deleted once it is known to be non-empty.
        val file = File(PathUtils2.getBaseDir(), zip.lastPathSegment!!)
        assertTrue(file.length() > 0)
        file.delete()
    }
}
