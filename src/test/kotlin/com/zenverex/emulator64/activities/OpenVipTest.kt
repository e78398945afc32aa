/*
 * Covers the VIP purchase screen and the VIP prompt raised by the auto-save switch. setUp
 * registers a mobile account on the test backend and stores the reply as the signed-in user, with
 * empty VIP info. The first test waits for two packages and starts a payment whose answer is read
 * from the log. It then pauses and resumes the screen and waits for the VIP status to be
 * refetched, which must stay non-VIP. The second test hosts AutoArchiveFragment and checks that
 * switching auto save on without VIP opens a dialog leading to OpenVipActivity.
 */
package com.zenverex.emulator64.activities

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.OpenVipAdapter
import androidx.core.os.bundleOf
import com.valranex.common.Emu
import com.valranex.common.db.table.DlGame
import com.zenverex.emulator64.adapter.AutoArchiveFragment
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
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
        // The registration reply's data object is parsed straight into UserInfo, which signs the
        // user in without a login screen.
        MMKVUtils2.userInfo = GsonUtils.fromJson(signUp.getJSONObject("data").toString(), UserInfo::class.java)
        MMKVUtils2.vipInfo = UserVipInfo()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun packagesLoadAndACancelledPaymentGivesNoVip() {
        // The controller is kept so the activity can be paused and resumed later.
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
        // The pay result is visible only in the log, so the test matches the mapResult line
        // carrying the expected result code.
        ScreenTestEnv.waitFor("the Alipay answer") { ShadowLog.getLogs().any { "mapResult" in it.msg && "6001" in it.msg } }

        // back from the pay app: the VIP status is fetched again and stays "not VIP"
        controller.pause().resume()
        // Waiting for status 1 shows that the refetch has landed; the check below then allows any
        // status up to 1.
        ScreenTestEnv.waitFor("the payment check") { MMKVUtils2.vipInfo.status == 1 }
        assertFalse(ChannelUtils.channelUser.isVip())
        assertTrue(MMKVUtils2.vipInfo.status <= 1)
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
    }

    @Test
    fun theAutoSaveSwitchOffersVipToASignedInUserWithoutIt() {
        // A DlGame with its id, FC emulator id and core set is enough for the fragment, which
        // receives it under the key "game".
        val game = DlGame(DlGame.SRC_INET, "contra.nes", "/roms", 1L, "contra.nes").apply { gameId = "g1"; emuId = Emu.FC.id; emuCore = "fceumm" }
        val archives = AutoArchiveFragment().apply { arguments = bundleOf("game" to game) }
        val host = CatalogueTestSupport.host(archives)
        // Clearing the start queue leaves only the start caused by the dialog for the check below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        archives.binding.cbAutoArchive.performClick()

        // the user stays signed in, auto save stays off, and the VIP dialog's open button leads to the VIP screen
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
        assertFalse(archives.binding.cbAutoArchive.isChecked)
        assertFalse(MMKVUtils2.autoSaveState)
        // In this dialog, tv_negative is the button that opens the VIP screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_negative)!!.performClick()
        assertEquals(OpenVipActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertTrue(ChannelUtils.channelUser.isLoggedIn())
        // The fragment is removed with commitNow so it does not stay attached to the shared host.
        host.supportFragmentManager.beginTransaction().remove(archives).commitNow()
    }

    /**
     * Compares visibility with VISIBLE.
     */
    private fun View.isVisible() = visibility == View.VISIBLE
}
