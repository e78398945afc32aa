/*
 * Tests the profile screen with a freshly registered mobile account. setUp requests an SMS code,
 * registers with the code the backend recorded and stores the returned data as the signed-in user.
 * The test puts a PNG in the phone's Pictures folder, taps the avatar preference, waits until the
 * stored avatar URL points under /files/avatar/, and downloads it to compare its bytes with the
 * file. tearDown logs out and stops the backend, so the next test starts signed out.
 */
package com.zenverex.emulator64.activities

import androidx.preference.Preference
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.SP2Utils
import com.zenverex.emulator64.StartTest
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        StartTest.phoneStorage()
        ScreenTestEnv.post(backend, "model" to "user", "action" to "getsmscode", "mobile" to "13600136000")
        // The code must be requested first; lastCode reads the one the backend recorded for that
        // number, and the !! fails setUp if no code was sent.
        val signUp = ScreenTestEnv.post(backend, "model" to "user", "action" to "mobileregister", "mobile" to "13600136000",
            "smscode" to backend.lastCode("13600136000")!!, "password" to "abc12345")
        // The response's data object is converted to UserInfo with Gson, so its field names must
        // match UserInfo's fields.
        MMKVUtils2.userInfo = GsonUtils.fromJson(signUp.getJSONObject("data").toString(), UserInfo::class.java)
    }

    @After
    fun tearDown() {
        ChannelUtils.channelLogin.logout()
        backend.stop()
    }

    @Test
    fun theNewestPictureBecomesTheProfilePicture() {
        // the user has put a picture in the phone's Pictures folder
        val picture = File(SP2Utils.rootDir2, "Pictures/me.png").apply { parentFile!!.mkdirs() }
        // Writes an 8×8 all-black RGB image as a PNG, a small but genuine image file.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture)

        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<UserInfoActivity.UserInfoFragment>().single()
        profile.findPreference<Preference>("key_avatar")!!.performClick()
        // The stored user is polled until its avatar URL changes, since the upload does not finish
        // on the test thread.
        ScreenTestEnv.waitFor("the new profile picture") { MMKVUtils2.userInfo.avatar?.contains("/files/avatar/") == true }

        // the backend serves the picked picture under the user's new avatar URL
        val served = OkHttpClient().newCall(Request.Builder().url(MMKVUtils2.userInfo.avatar!!).build()).execute().body!!.bytes()
        // The downloaded bytes must equal the picture file exactly.
        assertArrayEquals(picture.readBytes(), served)
    }
}
