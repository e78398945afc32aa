package com.zenverex.emulator64.activities

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.tencent.mmkv.MMKV
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.inet.XjHttp
import com.valranex.common.utils.MMKVUtils2
import java.net.BindException
import java.net.URI
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/** The app's start for the sign-in screens (logged out), with the stand-in backend on the app's base URL. */
internal object AccountTestEnv {
    fun start(): StandInBackend {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        XLog.init(LogLevel.ALL)
        MMKV.initialize(app)
        MMKVUtils2.mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils2.vipInfo = UserVipInfo()
        // the app's services keep the URL they were first built with, so its port is reused when free
        val port = XjHttp.baseUrl?.let { URI(it).port }?.takeIf { it > 0 } ?: 0
        val backend = try { StandInBackend().start(port) } catch (e: BindException) { StandInBackend().start() }
        XjHttp.baseUrl = backend.baseUrl
        return backend
    }

    /** Runs the main looper until done() holds or 5 s have passed. */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(200) { if (done()) return true; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        return done()
    }
}
