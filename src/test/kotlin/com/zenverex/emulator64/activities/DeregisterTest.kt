/*
 * Follows the deregister path end to end. A logged-in user opens it from the settings screen,
 * confirms, and ends up signed out, and afterwards the backend rejects the old uid and ticket.
 * userInfo is read right after login, so the uid and ticket are at hand for that final check.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeregisterTest {
    @Test
    fun deregisterFromSettingsWithdrawsTheAccountAndSignsOut() {
        val backend = CatalogueTestSupport.start()
        try {
            CatalogueTestSupport.login("leaving")
            val user = MMKVUtils2.userInfo
            // settings' deregister entry opens the screen
            val settings = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
            val fragment = settings.supportFragmentManager.findFragmentById(R.id.fl_container) as SystemSettingActivity.SystemSettingFragment
            // The preference is found by its key in the settings fragment. Its click is recorded
            // on the application's shadow, where the next line reads it.
            fragment.findPreference<androidx.preference.Preference>("key_deregister")!!.performClick()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(DeregisterActivity::class.java.name, started.component?.className)

            val activity = Robolectric.buildActivity(DeregisterActivity::class.java, started).setup().get()
            activity.binding.btnDeregister.performClick()
            // The button's request runs asynchronously, so this polls until the screen is
            // finishing.
            ScreenTestEnv.waitFor("the deregister screen to close") { activity.isFinishing }
            assertFalse(ChannelUtils.channelUser.isLoggedIn())

            // the backend no longer knows the account
            val answer = ScreenTestEnv.post(backend, "model" to "user", "action" to "userinfo", "uid" to user.uid!!, "ticket" to user.ticket!!)
            // The status must be exactly -9, not just any failure.
            assertEquals(-9, answer.getInt("status"))
        } finally {
            backend.stop()
        }
    }
}
