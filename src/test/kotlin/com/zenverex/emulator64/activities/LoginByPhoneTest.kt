/*
 * Signs in on the phone login screen with a texted code. setUp registers a mobile account on the
 * test backend. The test finds the buttons by their visible labels, fills in the code the backend
 * issued, and expects three results: the screen finishes, the user is logged in with that number,
 * and MainActivity starts. tearDown logs out and stops the backend so the shared login state does
 * not carry over.
 */
package com.zenverex.emulator64.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class LoginByPhoneTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils2.vipInfo = UserVipInfo()
        // an account signed up by mobile number on the backend
        ScreenTestEnv.post(backend, "model" to "user", "action" to "getsmscode", "mobile" to "13700137000")
        ScreenTestEnv.post(backend, "model" to "user", "action" to "mobileregister", "mobile" to "13700137000",
            "smscode" to backend.lastCode("13700137000")!!, "password" to "abc12345")
    }

    @After
    fun tearDown() {
        ChannelUtils.channelLogin.logout()
        backend.stop()
    }

    /** The view on the screen showing [label], as the user finds it. */
    private fun View.labelled(label: String): View =
        if (this is TextView && text.toString() == label) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { g.getChildAt(it).labelled(label) }.getOrNull() } }
            ?: throw NoSuchElementException(label)

    @Test
    fun signInWithATextedCode() {
        val activity = Robolectric.buildActivity(LoginByPhoneActivity::class.java).setup().get()
        val screen = activity.binding.root
        activity.binding.d.setText("13700137000")
        screen.labelled("Get code").performClick()
        // The code request completes asynchronously, so the test waits for the backend to hold a
        // code before filling the field.
        ScreenTestEnv.waitFor("the texted code") { backend.lastCode("13700137000") != null }
        activity.binding.e.setText(backend.lastCode("13700137000"))
        activity.binding.c.isChecked = true
        screen.labelled("Log in").performClick()
        ScreenTestEnv.waitFor("the login to finish the screen") { activity.isFinishing }
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
        assertEquals("13700137000", MMKVUtils2.userInfo.mobile)
        // MainActivity must be the first activity started after the screen finishes.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
