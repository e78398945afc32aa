/*
 * Drives the gamepad connect screen with a pad registered in slot 1 of JoyStickManager2. It checks
 * which player shows as connected, that test keys light up only after Select and Start, and that
 * the toolbar menu opens the button-mapping screen. Every key event carries device id 7, the same
 * 7 given to the JoyStick2. tearDown empties the slot because joySticks is shared state that would
 * otherwise carry into other tests.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import com.zenverex.emulator64.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamepadConnectTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        JoyStickManager2.joySticks[1] = null
    }

    /**
     * Sends a key down and, unless up is false, the matching key up, both built with device id 7.
     */
    private fun GamepadConnectActivity.press(code: Int, up: Boolean = true) {
        dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, 7, 0))
        if (up) dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, 0, 7, 0))
    }

    @Test
    fun connectedPadIsShownOnItsPortAndItsKeysLightUp() {
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        // Slot 1 is shown as player two, as the tvPlayer2Name and layoutPlayer2 checks below
        // confirm; player one stays disabled.
        JoyStickManager2.joySticks[1] = JoyStick2("Pad Two", 7, 1, 2, "d7")
        val activity = Robolectric.buildActivity(GamepadConnectActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals("Pad Two", b.tvPlayer2Name.text.toString())
        assertTrue(b.layoutPlayer2.isEnabled)
        assertFalse(b.layoutPlayer1.isEnabled)
        assertEquals(activity.getString(R.string.i_joy_stick_disconnect), b.tvPlayer1Name.text.toString())

        // before Select + Start the test keys light nothing
        activity.press(KeyEvent.KEYCODE_BUTTON_X, up = false)
        assertFalse(b.tvButtonX.isSelected)
        activity.press(KeyEvent.KEYCODE_BUTTON_SELECT, up = false)
        activity.press(KeyEvent.KEYCODE_BUTTON_START, up = false)
        // Only Start is released here, and the tip text and remapEnabled are checked right after
        // that release.
        activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START, 0, 0, 7, 0))
        assertEquals(activity.getString(R.string.i_joy_stick_disconnect_remap_done), b.tvTip.text.toString())
        assertFalse(JoyStickManager2.remapEnabled)

        // After the Select and Start sequence, a held X marks both its key label and the
        // player-two layout as selected.
        activity.press(KeyEvent.KEYCODE_BUTTON_X, up = false)
        assertTrue(b.tvButtonX.isSelected)
        assertTrue(b.layoutPlayer2.isSelected)

        // the menu leads to the gamepad manager
        b.toolbar.menu.performIdentifierAction(R.id.action_gamepad_action_remap, 0)
        assertEquals(ButtonMappingManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
