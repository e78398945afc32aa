package com.zenverex.emulator64.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.tencent.mmkv.MMKV
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

@RunWith(RobolectricTestRunner::class)
class CheckUpdateTest {
    @Test
    fun aNewerReleaseIsOfferedAndDontRemindKeepsItsVersion() {
        val backend = StandInBackend().start()
        try {
            Utils.init(RuntimeEnvironment.getApplication())
            XLog.init(LogLevel.ALL)
            MMKV.initialize(RuntimeEnvironment.getApplication())
            MMKVUtils2.mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
            XjHttp.baseUrl = backend.baseUrl
            backend.publishRelease("9.9.9", "faster downloads")
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val helper = CheckUpdateHelper(activity)
            helper.checkUpdate(false)
            val end = System.currentTimeMillis() + 10_000
            while (!helper.dialog.isShowing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
            }
            assertEquals("v9.9.9", helper.dialog.findViewById<TextView>(R.id.tv_re_show_apk_version)!!.text.toString())
            assertEquals("faster downloads", helper.dialog.findViewById<TextView>(R.id.tv_re_update_content)!!.text.toString())
            helper.dialog.findViewById<View>(R.id.btn_re_confirm_hint)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("9.9.9", MMKVUtils.noNoTipUpdate)
            assertFalse(helper.dialog.isShowing)
        } finally {
            XjHttp.baseUrl = null
            backend.stop()
        }
    }
}
