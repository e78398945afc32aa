/*
 * Tests the settings screen with a signed-in user: picking a UI mode from the preference's list
 * dialog stores it, and the logout text signs the user out and finishes the activity. The finally
 * block restores the stored mode and the default night mode and stops the backend even when an
 * assertion fails, because these are process-wide and would carry into later tests.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.emulator64.view.prefs.ListPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SystemSettingTest {
    @Test
    fun theUiModeChoiceIsStoredAndLogoutSignsOut() {
        val backend = CatalogueTestSupport.start()
        try {
            CatalogueTestSupport.login("settings")
            // Starting from -1 means the later wait for 2 can only pass after the choice has been
            // made.
            SP2Utils.uiMode = -1
            val activity = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as SystemSettingActivity.SystemSettingFragment
            // the UI mode list: pick "Dark" (value 2) in the list dialog the preference opens
            fragment.findPreference<ListPreference>("key_ui_style")!!.performClick()
            var dialog: DialogFragment? = null
            // The dialog is a DialogFragment in the settings fragment's parent manager, and it
            // counts only once its Dialog is showing, because the list view below belongs to that
            // Dialog.
            ScreenTestEnv.waitFor("the UI mode dialog") {
                dialog = fragment.parentFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
                dialog?.dialog?.isShowing == true
            }
            val list = (dialog!!.dialog as androidx.appcompat.app.AlertDialog).listView
            // Clicks position 2 with its item id; if the list has not been laid out, getChildAt(2)
            // is null and the ListView itself is passed as the view.
            list.performItemClick(list.getChildAt(2) ?: list, 2, list.adapter.getItemId(2))
            ScreenTestEnv.waitFor("the stored UI mode") { SP2Utils.uiMode == 2 }
            assertEquals(2, SP2Utils.uiMode)

            // a signed-in user sees the logout text; it signs them out and closes the screen
            assertEquals(View.VISIBLE, activity.binding.settingText.visibility)
            activity.binding.settingText.performClick()
            // The screen closes by finishing, and the wait covers a logout that completes after
            // the click returns.
            ScreenTestEnv.waitFor("the settings screen to close") { activity.isFinishing }
            assertFalse(ChannelUtils.channelUser.isLoggedIn())
            assertTrue(activity.isFinishing)
        } finally {
            // App.onCreate applies the stored mode to every later screen: back to following the system
            SP2Utils.uiMode = -1
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            backend.stop()
        }
    }
}
