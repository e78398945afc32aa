/*
 * Drives PortsAutoSizeActivity under Robolectric. A tap on the address prompt must request
 * fine-location permission and leave the prompt enabled. The first button must then finish the
 * activity with RESULT_OK and a closeMenu extra set to true.
 */
package com.valranex.libaidoo.activities

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PortsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun addressAsksForLocationAndDoneCloses() {
        // Utils and XLog are initialised before buildActivity, so they are in place when setup()
        // runs the activity's create, start and resume.
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        val ports = Robolectric.buildActivity(PortsAutoSizeActivity::class.java).setup().get()
        // the prompt asks for the location permission: tapping it asks the user
        ports.binding.addressText.performClick()
        // Idling the main looper runs whatever the click posted, so the permission request is
        // recorded before the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(ports).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertTrue(ports.binding.addressText.isEnabled)

        ports.binding.firstButton.performClick()
        assertTrue(ports.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ports).resultCode)
        // getBooleanExtra defaults to false here, so only an extra actually set to true passes.
        assertTrue(shadowOf(ports).resultIntent.getBooleanExtra("closeMenu", false))
    }
}
