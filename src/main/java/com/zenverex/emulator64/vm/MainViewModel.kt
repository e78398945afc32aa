/*
 * Does one-time startup work for the main process: it registers gamepads, trims the database,
 * cleans cache and cores based on stored markers, schedules a periodic VIP task check and
 * registers the main-process receiver. Marker and file work runs on the IO dispatcher.
 * App.waitTasksOver is awaited before the task scheduling and receiver steps.
 */
package com.zenverex.emulator64.vm

import android.content.Context
import android.content.IntentFilter
import android.hardware.input.InputManager
import android.view.InputDevice

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.base.BaseViewModel
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ReceiverManager
import com.valranex.common.utils.TaskManager
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.PathUtils2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.zenverex.emulator64.App
import com.zenverex.emulator64.receiver.MainProcessReceiver
import com.zenverex.emulator64.utils.MMKVUtils

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel: BaseViewModel() {

    /**
     * This is set before any work starts, so a second call returns at once even if the first is
     * still running or failed.
     */
    private var dataInitialized = false
    private var receiversPending = true

    suspend fun initDataIfNeed() {
        if (dataInitialized) {
            return
        }
        dataInitialized = true

        logger().i("initData")
        val context = Utils.getApp()

        // autoAssign is cleared first, so later calls skip joystick setup for as long as it stays
        // false.
        if (JoyStickManager2.autoAssign) {
            JoyStickManager2.autoAssign = false
            JoyStickManager2.blacklist.clear()
            JoyStickManager2.blacklist.addAll(emptyList())
            ProcessUtils.isMainProcess()
            JoyStickManager2.logger().i("init joy stick. backlist ${JoyStickManager2.blacklist}")
            val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
            // The listener is registered before the scan so devices connected later are reported
            // too; the loop adds the devices already present.
            inputManager.registerInputDeviceListener(JoyStickManager2, null)
            for (id in InputDevice.getDeviceIds()) {
                JoyStickManager2.tryAddDevice(id, false)
            }
        }

        ArchiveUtils.trimDb()

        withContext(Dispatchers.IO) {
            // Debug builds skip this step. Other builds clear the cache once whenever the stored
            // internal version differs, and they save the new value first.
            if (!AppUtils.isAppDebug()) {
                if (MMKVUtils.lastInternalVersion != "adc80b2c") {
                    MMKVUtils.lastInternalVersion = "adc80b2c"
                    XJUtils2.clearCache()
                    logger().i("clear cache. app last internal version: ${MMKVUtils.lastInternalVersion}")
                }
            }

            logger().i("last build time: [${MMKVUtils.buildTime}]")
            // When no build time has been stored yet, every file in the data directory is deleted.
            if (MMKVUtils.buildTime.isEmpty()) {
                logger().i("clear all cores")
                FileUtils.deleteAllInDir(PathUtils2.dataDir.value)
            }

            // This is written every time, so the wipe above happens only on a run where the stored
            // value was still empty.
            MMKVUtils.buildTime = "2026-05-21 14:31:30"
        }

        App.waitTasksOver()

        // enabled is cleared first, so the VIP check is scheduled at most once and first runs 15
        // minutes after scheduling.
        if (TaskManager.enabled) {
            TaskManager.enabled = false
            ChannelUtils.channelApp
            val taskVipCheck = TaskManager.TaskVipCheck()
            TaskManager.logger().i("TaskManager init")
            // 每 15 分钟执行一次
            ThreadUtils.executeByIoAtFixRate(taskVipCheck, 15L, 15L, TimeUnit.MINUTES)
        }

        // The receiver is not exported, so other apps cannot send it broadcasts; it is kept in
        // ReceiverManager.receivers.
        if (receiversPending) {
            receiversPending = false
            logger().i("registerReceivers")
            val receiver = MainProcessReceiver()
            val filter = IntentFilter("com.zenverex.emulator64.action.ACTION_MAIN_PROCESS")
            Utils.getApp().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            ReceiverManager.receivers.add(receiver)
        }
    }

}
