package com.zenverex.emulator64.activities

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.OpenVipAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class OpenVipTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        // a user signed up by mobile number (paying needs one) and signed in
        ScreenTestEnv.post(backend, "model" to "user", "action" to "getsmscode", "mobile" to "13900139000")
        val signUp = ScreenTestEnv.post(backend, "model" to "user", "action" to "mobileregister", "mobile" to "13900139000",
            "smscode" to backend.lastCode("13900139000")!!, "password" to "abc12345")
        MMKVUtils2.userInfo = GsonUtils.fromJson(signUp.getJSONObject("data").toString(), UserInfo::class.java)
        MMKVUtils2.vipInfo = UserVipInfo()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun packagesLoadAndACancelledPaymentGivesNoVip() {
        val controller = Robolectric.buildActivity(OpenVipActivity::class.java).setup()
        val activity = controller.get()
        val packages = activity.binding.rvPackage.adapter as OpenVipAdapter
        ScreenTestEnv.waitFor("the VIP packages") { packages.items.size == 2 }
        assertEquals(listOf("1 month", "Monthly renewal"), packages.items.map { it.title })
        assertTrue(activity.binding.rlNotVip.isVisible())

        // the one-off package, paid with Alipay (preselected in the pay dialog)
        activity.binding.btnOpen.performClick()
        ScreenTestEnv.waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_pay) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pay)!!.performClick()
        ScreenTestEnv.waitFor("the Alipay answer") { ShadowLog.getLogs().any { "mapResult" in it.msg && "6001" in it.msg } }

        // back from the pay app: the VIP status is fetched again and stays "not VIP"
        controller.pause().resume()
        ScreenTestEnv.waitFor("the payment check") { MMKVUtils2.vipInfo.status == 1 }
        assertFalse(ChannelUtils.channelUser.isVip())
        assertTrue(MMKVUtils2.vipInfo.status <= 1)
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
    }

    private fun View.isVisible() = visibility == View.VISIBLE
}
