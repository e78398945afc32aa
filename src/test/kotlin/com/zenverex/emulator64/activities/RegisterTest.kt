/*
 * Tests registration against the test backend, starting each case logged out. It registers by
 * mobile number through RegisterActivity and then logs in through the HTTP service. It also checks
 * that LoginViewModel refuses a wrong e-mail code and rejects weak passwords. waitFor wraps
 * ScreenTestEnv.waitFor with one label for every wait in this class.
 */
package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.EncryptUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.vm.LoginViewModel
import kotlinx.coroutines.runBlocking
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
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        // logged out
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils2.vipInfo = UserVipInfo()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) = ScreenTestEnv.waitFor("the register screen", done)

    @Test
    fun registerByMobileWithTheTextedCode() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.binding.etAccount.setText("13800138000")
        activity.binding.tvSendCode.performClick()
        // The texted code arrives asynchronously, so the field is filled only once the backend
        // holds it.
        waitFor { backend.lastCode("13800138000") != null }
        activity.binding.etVerifyCode.setText(backend.lastCode("13800138000"))
        activity.binding.etPassword.setText("abc12345")
        activity.binding.tvRegister.performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)

        // the app's login form (MD5 of the password) finds the new account by its mobile number
        val resp = runBlocking { xjHttpService().login("13800138000", EncryptUtils.encryptMD5ToString("abc12345")) }
        // Status 1 and the returned mobile number confirm the account was created with that
        // number.
        assertEquals(1, resp.status)
        assertEquals("13800138000", resp.data!!.mobile)
    }

    @Test
    fun aWrongCodeCreatesNoAccount() {
        val vm = LoginViewModel()
        assertTrue(runBlocking { vm.requestRegisterCode("a@example.com") })
        // Picks a code certain to differ from the issued one, whichever of the two values was
        // issued.
        val wrong = if (backend.lastCode("a@example.com") == "111111") "222222" else "111111"
        assertFalse(runBlocking { vm.register("a@example.com", wrong, "abc12345") })
        // The login must fail as well, which shows the wrong code created no account.
        assertFalse(runBlocking { vm.login("a@example.com", "abc12345") })
        assertNull(MMKVUtils2.userInfo.uid)
    }

    @Test
    fun weakPasswordsAreRefusedBeforeAnyRequest() {
        val vm = LoginViewModel()
        // Letters alone fail, seven digits fail, and eight characters mixing letters and digits
        // pass.
        assertFalse(vm.isPasswordValid("abcdefgh"))
        assertFalse(vm.isPasswordValid("1234567"))
        assertTrue(vm.isPasswordValid("abcd1234"))
        // login also returns false for a five-digit password.
        assertFalse(runBlocking { vm.login("13800138000", "12345") })
    }
}
