/*
 * Opens the global key remap from the Gamepad screen's menu. Tapping a row and pressing a pad key
 * must both write the key config file and update the row. The config file for id 0, port 0 is
 * deleted before the test and in finally, so the test neither sees nor leaves a changed mapping.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemKeySettingBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ButtonMappingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tappingAMappingRowRecordsTheKeyPressed() {
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        // the Gamepad screen's key remap: the mapping all games read (no emulator, no game)
        val pad = Robolectric.buildActivity(GamepadConnectActivity::class.java).setup().get()
        pad.binding.toolbar.menu.performIdentifierAction(R.id.action_gamepad_key_remap, 0)
        val intent = shadowOf(pad).nextStartedActivity
        // Deleted before the mapping screen opens, so the file's later contents come only from
        // this test's key press.
        val file = XJUtils2.getKeyConfFile(0, 0, "0").apply { delete() }
        try {
            val mapping = Robolectric.buildActivity(ButtonMappingActivity::class.java, intent).setup().get()
            val list = mapping.binding.recyclerView
            // Rows are bound asynchronously; this polls until at least one is on screen.
            ScreenTestEnv.waitFor("the mapping rows") { list.childCount > 0 }
            // SELECT's row: tap its key, then press X on the pad
            ItemKeySettingBinding.bind(list.getChildAt(0)).tvKey1.performClick()
            // The key-capture dialog gets the pad key as a key-down event dispatched to it
            // directly.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X))
            // Lines are stored as pressed key=mapped button, so X now triggers SELECT.
            assertTrue(file.readLines().contains("${KeyEvent.KEYCODE_BUTTON_X}=${KeyEvent.KEYCODE_BUTTON_SELECT}"))
            // Each poll binds whatever view is child 0 at that moment, so a rebound row is read,
            // not only the view that was tapped.
            ScreenTestEnv.waitFor("the row shown again") {
                ItemKeySettingBinding.bind(list.getChildAt(0)).tvKey1.text.toString() == XJUtils2.getKeyLabel(KeyEvent.KEYCODE_BUTTON_X)
            }
        } finally {
            // the games' own key config: leave it as found
            file.delete()
        }
    }
}
