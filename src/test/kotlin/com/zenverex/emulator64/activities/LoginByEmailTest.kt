/*
 * Exercises the e-mail login screen against the test backend. setUp clears the stored user and VIP
 * info and registers an account through the e-mail code flow. The tests then sign in with the
 * right password, reset a forgotten password through the register screen and sign in again, and
 * try a wrong password. logIn fills both fields and clicks login, returning the activity so each
 * test can wait on it. Tests that sign in log out at the end, since the channel login state is
 * shared.
 */
package com.zenverex.emulator64.activities

import android.os.Looper
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class LoginByEmailTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils2.vipInfo = UserVipInfo()
        // an account signed up by e-mail on the backend, as the register screen does it
        ScreenTestEnv.post(backend, "model" to "user", "action" to "getregisteremailcode", "email" to "player@example.com")
        // lastCode returns the code the backend issued for that address, so the code request must
        // run before this registration.
        val signUp = ScreenTestEnv.post(backend, "model" to "user", "action" to "emailregister", "email" to "player@example.com",
            "code" to backend.lastCode("player@example.com")!!, "password" to "abc12345")
        // Status 1 confirms the account exists, and every test below relies on it.
        assertEquals(1, signUp.getInt("status"))
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun logIn(password: String): LoginByEmailActivity {
        val activity = Robolectric.buildActivity(LoginByEmailActivity::class.java).setup().get()
        activity.binding.emailInput.setText("player@example.com")
        activity.binding.passwordInput.setText(password)
        activity.binding.loginButton.performClick()
        return activity
    }

    @Test
    fun emailAndPasswordSignIn() {
        // the e-mail screen is reached from the phone login screen
        val phone = Robolectric.buildActivity(LoginByPhoneActivity::class.java).setup().get()
        // Clearing the started-activity queue after the phone screen is built leaves only the
        // starts caused by the login.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        val activity = logIn("abc12345")
        ScreenTestEnv.waitFor("the login to finish the screen") { activity.isFinishing }
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
        assertEquals("player@example.com", MMKVUtils2.userInfo.email)
        assertFalse(ChannelUtils.channelUser.isVip())
        // an e-mail account without a mobile number is sent on to bind one; the phone login screen is closed
        val started = generateSequence { app.nextStartedActivity }.map { it.component!!.className }.toSet()
        assertEquals(setOf(BindPhoneActivity::class.java.name), started)
        assertTrue(phone.isFinishing)
        ChannelUtils.channelLogin.logout()
    }

    @Test
    fun aForgottenPasswordIsResetAndTheNewOneSignsIn() {
        val login = Robolectric.buildActivity(LoginByEmailActivity::class.java).setup().get()
        login.binding.forgotPasswordButton.performClick()
        // The forgot-password click starts RegisterActivity, and that same intent is used to build
        // the reset screen with its extras.
        val reset = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        reset.binding.etAccount.setText("player@example.com")
        reset.binding.tvSendCode.performClick()
        // The code request is answered asynchronously, so the field is filled only once the
        // backend holds a code.
        ScreenTestEnv.waitFor("the e-mailed code") { backend.lastCode("player@example.com") != null }
        reset.binding.etVerifyCode.setText(backend.lastCode("player@example.com"))
        reset.binding.etPassword.setText("new12345")
        reset.binding.tvRegister.performClick()
        ScreenTestEnv.waitFor("the reset to finish the screen") { reset.isFinishing }

        val activity = logIn("new12345")
        ScreenTestEnv.waitFor("the login to finish the screen") { activity.isFinishing }
        assertEquals("player@example.com", MMKVUtils2.userInfo.email)
        ChannelUtils.channelLogin.logout()
    }

    @Test
    fun aWrongPasswordLeavesTheUserSignedOut() {
        val activity = logIn("wrong12345")
        // The refusal shows only in the log, so the test waits for that message there.
        ScreenTestEnv.waitFor("the refusal") { ShadowLog.getLogs().any { "wrong account or password" in it.msg } }
        // Then 25 rounds of 20 ms looper idling plus 20 ms of real sleep give any late success
        // time to finish the screen, which keeps the negative checks below meaningful.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertFalse(activity.isFinishing)
        assertFalse(ChannelUtils.channelUser.isLoggedIn())
        // The uid stays null because no login reply was stored.
        assertNull(MMKVUtils2.userInfo.uid)
        // back leaves the screen without another attempt
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
