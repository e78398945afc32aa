package com.zenverex.emulator64.activities

import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeregisterTest {
    @Test
    fun deregisterFromSettingsWithdrawsTheAccountAndSignsOut() {
        val backend = CatalogueTestSupport.start()
        try {
            CatalogueTestSupport.login("leaving")
            val user = MMKVUtils2.userInfo
            // settings' deregister entry opens the screen
            val settings = Robolectric.buildActivity(SystemSettingActivity::class.java).setup().get()
            val fragment = settings.supportFragmentManager.findFragmentById(R.id.fl_container) as SystemSettingActivity.SystemSettingFragment
            fragment.findPreference<androidx.preference.Preference>("key_deregister")!!.performClick()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(DeregisterActivity::class.java.name, started.component?.className)

            val activity = Robolectric.buildActivity(DeregisterActivity::class.java, started).setup().get()
            activity.binding.btnDeregister.performClick()
            ScreenTestEnv.waitFor("the deregister screen to close") { activity.isFinishing }
            assertFalse(ChannelUtils.channelUser.isLoggedIn())

            // the backend no longer knows the account
            val body = FormBody.Builder().add("model", "user").add("action", "userinfo").add("uid", user.uid!!).add("ticket", user.ticket!!).build()
            val json = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "clientapi/").post(body).build()).execute().body!!.string()
            assertEquals(-9, JSONObject(json).getInt("status"))
        } finally {
            backend.stop()
        }
    }
}
