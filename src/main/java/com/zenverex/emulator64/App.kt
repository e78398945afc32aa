/*
 * Sets up the application for each process. Every process gets logging, night mode, MMKV storage
 * and routing, and release builds also get crash capture. After that, the main process configures
 * UI adaptation, refresh headers and the channel SDKs, while any other process starts the game
 * platform and core. The companion holds a shared list of Deferred tasks that waitTasksOver
 * suspends on, and the main process empties it before channel setup.
 */
package com.zenverex.emulator64

import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.bumptech.glide.Glide
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.UtilCodeHelper
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.XLogUtil
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.zenverex.emulator64.utils.LauncherHelper
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.MyAutoAdaptStrategy
import com.zenverex.emulator64.utils.RouteHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import me.jessyan.autosize.AutoSizeConfig
import xcrash.ICrashCallback
import xcrash.XCrash

class App : Application() {

    companion object {
        @JvmField
        val tasks = ArrayList<Deferred<*>>()

        /**
         * Suspends until every Deferred in tasks completes; it returns at once when the list is
         * empty, and awaitAll fails as soon as one of them fails.
         */
        suspend fun waitTasksOver() {
            logger().log(Log.INFO, "wait tasks over...")
            awaitAll(*tasks.toTypedArray())
            logger().log(Log.INFO, "tasks over")
        }
    }

    override fun onCreate() {
        super.onCreate()

        UtilCodeHelper.init(this)

        // 调试包输出全部日志，否则只输出 INFO 及以上
        val logLevel = if (AppUtils.isAppDebug()) Int.MIN_VALUE else Log.INFO
        XLogUtil.init(logLevel, PathUtils2.logFolder, "XJ")

        val processName = ProcessUtils.getCurrentProcessName()
        if (ProcessUtils.isMainProcess()) {
            logger().log(Log.INFO, "---------------------------------------------------")
            logger().log(Log.INFO, "process, main process: " + processName)
            logger().log(Log.INFO, AppUtils.getAppVersionName() + "-adc80b2c, 2026-05-21 14:31:30")
        } else {
            logger().log(Log.INFO, "current process: " + processName)
        }

        XJUtils2.setNightMode(SP2Utils.uiMode)

        if (!AppUtils.isAppDebug()) {
            //xcrash初始化
            xCrashInit()
        }

        // MMKV.initialize must run before defaultMMKV; multi-process mode lets the main and game
        // processes share one store.
        MMKV.initialize(this)
        MMKVUtils2.mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
        RouteHelper.initRoute()

        if (ProcessUtils.isMainProcess()) {
            logger().log(Log.INFO, "init main process")

            AutoSizeConfig.getInstance().setAutoAdaptStrategy(MyAutoAdaptStrategy())
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            // Emptied before the channel SDKs and launcher tasks start, so waitTasksOver covers
            // only what is added after this point.
            tasks.clear()
            ChannelUtils.channelRegion.initSdk(this)
            ChannelUtils.channelAd.init(this)
            // Launcher tasks run at startup only when MMKVUtils.readPrivacy is true; otherwise
            // they are skipped here.
            if (MMKVUtils.readPrivacy) {
                LauncherHelper.doTasks(null)
            }

        } else {
            logger().log(Log.INFO,"init game process")
            ChannelUtils.channelRegion.initPlatform(this)
            ChannelUtils.channelCore.initCore(this)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        logger().log(Log.WARN, "onLowMemory")
        // Forwards the low-memory signal to Glide so it can release its memory caches.
        Glide.get(this).onLowMemory()
    }

    //region XCrash
    private fun xCrashInit() {

        // java 与 native 崩溃共用同一个回调
        val crashCallback = ICrashCallback { logPath, _ ->
            logger().log(Log.ERROR, "crash log: " + logPath)
        }

        // Keeps up to 3 placeholder files of 512 KB each, and writes crash logs into the download
        // folder.
        val xcrashParam = XCrash.InitParameters().apply {
            setPlaceholderCountMax(3)
            setPlaceholderSizeKb(512)
            setJavaCallback(crashCallback)
            setNativeCallback(crashCallback)
            setLogDir(PathUtils2.downloadDir.value)
        }

        XCrash.init(this, xcrashParam)
    }
    //endregion
}
