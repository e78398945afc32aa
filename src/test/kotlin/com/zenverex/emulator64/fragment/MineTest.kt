/*
 * Checks the Mine tab's entries. Settings and, for a signed-out user, the profile entry each start
 * their own screen. Help fetches the help list from the test backend and opens its single entry,
 * passed as the param extra. nextScreen waits until an activity start is queued and then consumes
 * it, so each tap is checked only against the start it caused.
 */
package com.zenverex.emulator64.fragment

import com.valranex.common.entities.PlatHelpResp
import com.zenverex.emulator64.activities.Help2Activity
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.activities.SystemSettingActivity
import com.zenverex.emulator64.activities.LoginByPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private fun nextScreen(): String? {
        // Peeking leaves the start queued until the next line takes it; component may be null,
        // giving a null name.
        ScreenTestEnv.waitFor("a screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className
    }

    @Test
    fun entriesOpenTheirScreensAndTheProfileAsksASignedOutUserToLogIn() {
        val backend = CatalogueTestSupport.start()
        try {
            // Signed out first, so the profile tap must lead to a login screen.
            CatalogueTestSupport.logout()
            val mine = MineFragment()
            CatalogueTestSupport.host(mine)
            mine.binding.tvSetting.performClick()
            assertEquals(SystemSettingActivity::class.java.name, nextScreen())
            mine.binding.tvUser.performClick()
            // the one-tap login stand-in is unavailable, so the phone login screen opens
            assertEquals(LoginByPhoneActivity::class.java.name, nextScreen())
        } finally {
            // Stopped in finally so a failing assertion does not leave the backend running.
            backend.stop()
        }
    }

    @Test
    fun helpFetchesTheHelpListAndOpensIt() {
        val backend = CatalogueTestSupport.start()
        try {
            val mine = MineFragment()
            CatalogueTestSupport.host(mine)
            // The screen opens only after the help list arrives from the backend, hence the wait
            // below.
            mine.binding.tvHelp.performClick()
            ScreenTestEnv.waitFor("a screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            // the help list has one entry: it opens directly
            val help = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Help2Activity::class.java.name, help.component?.className)
            // The extra is the PlatHelpResp of the single entry; its title comes from the
            // backend's help list.
            assertEquals("VIP help", (help.getSerializableExtra("param") as PlatHelpResp).title)
        } finally {
            backend.stop()
        }
    }
}
