/*
 * Checks that ButtonMappingHandler opens ButtonMappingActivity for the SFC mapping, and that the
 * menu's default item writes the key config file for port 0. The file is deleted before the
 * mapping screen is built, so a line found afterwards was written by this run.
 */
package com.zenverex.emulator64.activities

import android.view.KeyEvent
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.valranex.common.GamepadMapping
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ButtonMappingManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mappingOpenedForAPadIsStored() {
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        // what a tap on a pad of the manager's list runs
        val host = Robolectric.buildActivity(GamepadConnectActivity::class.java).setup().get()
        // Shown from GamepadConnectActivity as host. The handler starts the mapping screen from
        // it, so the intent is taken from the host's shadow.
        ButtonMappingHandler(host, GamepadMapping.SFC.emuId).show()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ButtonMappingActivity::class.java.name, intent.component!!.className)

        // keeping the shown mapping as the port's own writes its key config file
        // the config dir outlives a test run: start without the port's own file
        val file = XJUtils2.getKeyConfFile(GamepadMapping.SFC.emuId, 0, "0").apply { delete() }
        val mapping = Robolectric.buildActivity(ButtonMappingActivity::class.java, intent).setup().get()
        // menu_default keeps the mapping shown and saves it.
        mapping.binding.toolbar.menu.performIdentifierAction(R.id.menu_default, 0)
        // Each line of the file has the form key=button. BUTTON_A mapped to itself must be among
        // them.
        assertTrue(file.readLines().contains("${KeyEvent.KEYCODE_BUTTON_A}=${KeyEvent.KEYCODE_BUTTON_A}"))
    }
}
