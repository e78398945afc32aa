/*
 * Keeps four gamepad slots (ports), filled from InputManager device callbacks and from addJoyStick
 * calls. Each device is filtered by vendor/product lists, name patterns and source flags, then
 * placed in a free slot. Every change posts an EventBus event and a broadcast with the port list.
 * While a stick with a negative deviceId is present, the manager binds RemoteGameService and
 * receives key and motion input through remoteCallback, which replays it into the top activity.
 * appStatusListener tells the service whether the main process is in the foreground.
 */
package com.valranex.common.gamepad

import android.app.Activity
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.input.InputManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.IRemoteGamepadCallback
import com.valranex.common.IRemoteGamepadService
import com.valranex.common.R
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.Events
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object JoyStickManager2 : InputManager.InputDeviceListener {

    /**
     * Slot index is the port number and null marks an empty port; the list always keeps four
     * entries, so ports are limited to four.
     */
    val joySticks = arrayListOf<JoyStick2?>(null, null, null, null)
    /**
     * Only read in the main-process branch of remoteCallback.onReceived.
     */
    var remapEnabled = true
    var autoAssign = true
    /**
     * Entries are matched by descriptor only, so a blacklisted device is refused even if its id or
     * name changes.
     */
    val blacklist = arrayListOf<JoyStick2>()

    // key: productId, value: vendorId
    val excludedIds = mapOf(
        0x0014 to 0x2319,
        0x0300 to 0x0416,
        0x3110 to 0x2407,
        0x000f to 0x0957,
    )

    // key: productId, value: vendorId
    val includedIds = mapOf(
        0x0402 to 0x1949,
        0x181c to 0x0079,
    )

    // devices whose name matches one of these patterns are not treated as gamepads
    val includeNamePatterns = listOf(
        ".*遥控器.*",
        "uinput.*",
        ".*\\bRemote\\b.*",
        "GameSir-X5 Lite.*",
        "virtual-.*",
    )

    // key: original key code, value: (mapped key code, only remap when deviceId < 0)
    val keyRemapTable = mapOf(
        KeyEvent.KEYCODE_BUTTON_B to (KeyEvent.KEYCODE_BACK to false),
        KeyEvent.KEYCODE_BUTTON_A to (KeyEvent.KEYCODE_ENTER to true),
        KeyEvent.KEYCODE_BUTTON_Y to (KeyEvent.KEYCODE_ENTER to true),
        KeyEvent.KEYCODE_BUTTON_SELECT to (KeyEvent.KEYCODE_MENU to true),
    )

    /**
     * Registered only in the main process, when addJoyStick binds the service; with no service
     * connected, both callbacks do nothing.
     */
    val appStatusListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            getLogger(JoyStickManager2).log(Log.INFO, "setBroadcastProcess: isMainProcess = true")
            remoteService?.setBroadcastProcess(true)
        }

        override fun onBackground(activity: Activity) {
            getLogger(JoyStickManager2).log(Log.INFO, "setBroadcastProcess: isMainProcess = false")
            remoteService?.setBroadcastProcess(false)
        }
    }

    val serviceConnection = object : ServiceConnection {
        /**
         * Called when the binding to the service has died; the connection
         * stays unusable until [Context.bindService] is called again.
         */
        override fun onBindingDied(name: ComponentName) {
            getLogger(this).log(Log.WARN, "onBindingDied, " + name + "}")
            // The remote side may already be gone, so the binder call can throw; runCatching
            // swallows that so remoteService is still cleared.
            kotlin.runCatching {
                remoteService?.unregisterCallback(remoteCallback)
            }
            remoteService = null
        }

        /**
         * Called when a connection to the Service has been established,
         * with the IBinder of the communication channel to the Service.
         */
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            getLogger(this).log(Log.INFO, "onServiceConnected, " + name + "}")
            remoteService = IRemoteGamepadService.Stub.asInterface(binder)
            // The callback is registered together with whether this process is the main one.
            remoteService?.registerCallback(remoteCallback, ProcessUtils.isMainProcess())
        }

        /**
         * Called when a connection to the Service has been lost. This typically
         * happens when the process hosting the service has crashed or been killed.
         * This does <em>not</em> remove the ServiceConnection itself -- this
         * binding to the service will remain active, and you will receive a call
         * to [.onServiceConnected] when the Service is next running.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            ToastUtils.showLong(R.string.toast_binding_service_error)
            getLogger(this).log(Log.WARN, "onServiceDisconnected, " + name)
            kotlin.runCatching {
                remoteService?.unregisterCallback(remoteCallback)
            }
            remoteService = null
        }
    }

    /**
     * Binder calls arrive off the main thread, so every dispatch is posted with runOnUiThread.
     */
    val remoteCallback = object : IRemoteGamepadCallback.Stub() {

        override fun onReceived(action: Int, deviceId: Int, keyCode: Int) {
            val now = SystemClock.uptimeMillis()
            // Synthetic event: down and event time are both now, repeat count and meta state are
            // 0.
            val e = KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0)
            if (ProcessUtils.isMainProcess()) {
                val event = if (remapEnabled) remapKeyEvent(e) else e
                ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(event) }
            } else {
                ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(e) }
                // Outside the main process, Y is sent as is, and also as ENTER when remapping
                // applies. For example, Y from deviceId -1 gives both events. remapKeyEvent
                // returns its argument when nothing maps, so the inequality means a real remap.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                    val re = remapKeyEvent(e)
                    if (re != e) {
                        ThreadUtils.runOnUiThread { ActivityUtils.getTopActivity()?.dispatchKeyEvent(re) }
                    }
                }
            }
        }

        override fun onGenericMotionEvent(deviceId: Int, x: Float, y: Float) {
            // Motion events are only replayed outside the main process.
            if (ProcessUtils.isMainProcess()) {
                return
            }
            val activity = ActivityUtils.getTopActivity() ?: return
            val now = SystemClock.uptimeMillis()
            // Each call yields one ACTION_DOWN at (x, y) tagged as joystick input; it is recycled
            // after dispatch.
            val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0)
            e.source = InputDevice.SOURCE_JOYSTICK
            activity.dispatchGenericMotionEvent(e)
            e.recycle()
        }

    }

    /**
     * Set in onServiceConnected and cleared when the binding dies or disconnects; every use is
     * null-safe.
     */
    var remoteService: IRemoteGamepadService? = null


    /**
     * Returns false if the descriptor is blacklisted, if an equal stick is already present, or if
     * the requested position is taken.
     */
    fun addJoyStick(joyStick: JoyStick2, position: Int? = null, showToast: Boolean = true): Boolean {
        val blackItem = blacklist.find { it.descriptor == joyStick.descriptor }
        if (blackItem != null) {
            getLogger(this).log(Log.INFO, "addJoyStick fail. device in blacklist. $joyStick ")
            return false
        }
        if (joySticks.contains(joyStick)) {
            getLogger(this).log(Log.INFO, "addJoyStick fail. device already exists. $joyStick ")
            return false
        }
        if (position?.let { joySticks.getOrNull(it) } != null) {
            getLogger(this).log(Log.INFO, "addJoyStick fail. joySticks[$position] not null")
            return false
        }
        // Without a position, the first empty slot is used; -1 means all four are full.
        val index = (position ?: joySticks.indexOfFirst { it == null }).also { idx ->
            if (idx == -1) {
                getLogger(this).log(Log.INFO, "addJoyStick fail. position: $idx")
                ToastUtils.showShort(R.string.joystick_connected_max, joyStick.name)
                return false
            }
            joySticks[idx] = joyStick
        }
        // 调整顺序
        run {
            // Reorders sticks of this product so the higher deviceId takes the lower port. For
            // example, [id 9, id 12] becomes [id 12, id 9] after one swap.
            val orderMap = mapOf(0x5500 to 0x20bc) // pid, vid
            joySticks.forEachIndexed { pos, value ->
                if (value == null) return@forEachIndexed
                // Products missing from orderMap give null, which never equals a vendorId, so they
                // are skipped.
                if (orderMap[value.productId] != value.vendorId) return@forEachIndexed
                val pos2 = joySticks.subList(pos + 1, joySticks.size).withIndex().filter { it.value != null && it.value!!.productId == value.productId && it.value!!.vendorId == value.vendorId }
                    .maxByOrNull { it.value!!.deviceId }?.let { it.index + pos + 1 } ?: return@forEachIndexed
                if (joySticks[pos2]!!.deviceId <= value.deviceId) return@forEachIndexed
                getLogger(this).log(Log.INFO, "auto adjust port. $pos -> $pos2")
                if (pos == pos2 || pos2 == -1 || pos == -1) return@forEachIndexed
                val tmp = joySticks[pos2]
                joySticks[pos2] = joySticks[pos]
                joySticks[pos] = tmp
                notifyJoyStickChanged()
            }
        }
        // 一个产品多个手柄加后缀
        joySticks.filterNotNull().forEachIndexed {pos, value ->
            if (!value.name.endsWith(')')) {
                val duplicateJoySticks = joySticks.filterNotNull().subList(pos + 1, joySticks.filterNotNull().size)
                    .filter { it.name == value.name }
                    .toMutableList()
                if (duplicateJoySticks.isNotEmpty()) {
                    duplicateJoySticks.add(value)
                    duplicateJoySticks.forEach { it.name = "${it.name}(${it.deviceId})" }
                }
            }
        }
        if (showToast) {
            // Uses the name after any suffix was added.
            ToastUtils.showShort(R.string.prompt_joystick_connected, joyStick.name)
        }
        // Binds whenever, after this add, exactly one stick has a negative deviceId.
        if (joySticks.filterNotNull().count { it.deviceId < 0 } == 1) {
            getLogger(this).log(Log.DEBUG, "bindServer ${ProcessUtils.getCurrentProcessName()}")
            val context = Utils.getApp()
            val intent = Intent(context, RemoteGameService::class.java)
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

            if (ProcessUtils.isMainProcess()) {
                // Unregistering first keeps the listener from being registered twice.
                AppUtils.unregisterAppStatusChangedListener(appStatusListener)
                AppUtils.registerAppStatusChangedListener(appStatusListener)
            }
        }
        // Fires on every successful add, in addition to any notifications from reordering.
        notifyJoyStickChanged()
        return true
    }

    fun notifyJoyStickChanged() {
        EventBus.getDefault().post(Events.JoySticksChanged())
        // The broadcast carries the same list as getPorts under "PORTS".
        val intent = Intent("com.valranex.message.ports")
        intent.putIntegerArrayListExtra("PORTS", getPorts())
        Utils.getApp().sendBroadcast(intent)
    }

    fun getPorts(): ArrayList<Int> {
        // Empty slots become -998. For example, [stick id 7, null, null, null] gives [7, -998,
        // -998, -998].
        return ArrayList(joySticks.map { it?.deviceId ?: -998 })
    }

    fun createJoyStick(device: InputDevice): JoyStick2 {
        return JoyStick2(device.name, device.id, device.productId, device.vendorId, device.descriptor)
    }

    /**
     * A pair flagged true is remapped only for deviceId < 0. BUTTON_A from device 5 stays
     * unchanged, but from device -1 it becomes ENTER; BUTTON_B always becomes BACK. The new event
     * keeps the action and downTime but drops meta state and scancode.
     */
    fun remapKeyEvent(keyEvent: KeyEvent): KeyEvent {
        var e = keyEvent
        keyRemapTable[keyEvent.keyCode]?.let {
            if (it.second && keyEvent.deviceId >= 0) {
                return@let
            }
            e = KeyEvent(
                keyEvent.downTime, keyEvent.downTime,
                keyEvent.action, it.first, 0, 0, keyEvent.deviceId, 0
            )
        }
        return e
    }

    private fun isGamepad(device: InputDevice): Boolean {
        val sources: Int = device.sources
        // A device must report gamepad or joystick source bits, or have sources exactly equal to
        // SOURCE_CLASS_POINTER.
        if (
            !sources.hasFlag(InputDevice.SOURCE_GAMEPAD)
            && !sources.hasFlag(InputDevice.SOURCE_JOYSTICK)
            && sources != InputDevice.SOURCE_CLASS_POINTER
        ) {
            return false
        }
        // Virtual devices and ids below 4 are rejected.
        if (device.isVirtual || device.id < 4) {
            return false
        }

        // Patterns are compiled case-insensitively and matched anywhere in the name.
        if (includeNamePatterns.any { Pattern.compile(it, Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE).toRegex().containsMatchIn(device.name) }) {
            getLogger(this).log(Log.INFO, "match pattern. ${device.name}")
            return false
        }

        // isExternal is public from Android Q; on older versions it is looked up reflectively, and
        // any failure counts as not external.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            device.isExternal
        } else {
            try {
                val method = InputDevice::class.java.getMethod("isExternal")
                (method.invoke(device) as? Boolean) ?: false
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * A listed pair in includedIds skips both excludedIds and isGamepad. Otherwise, an excluded
     * pair or a non-gamepad is refused. The signature string is used only in logs.
     */
    fun tryAddDevice(deviceId: Int, showToast: Boolean) {
        val device = InputDevice.getDevice(deviceId) ?: return
        val signature = "${device.productId}-${device.vendorId}-${device.sources}"
        val include = includedIds.any { it.key == device.productId && it.value == device.vendorId }.also {
            if (it) getLogger(this).log(Log.WARN, "include pid ${device.productId}, vid ${device.vendorId}")
        }
        val exclude = if (!include) {
            excludedIds.any { it.key == device.productId && it.value == device.vendorId }.also {
                if (it) getLogger(this).log(Log.WARN, "exclude pid ${device.productId}, vid ${device.vendorId}")
            }
        } else {
            false
        }
        if (!include && (exclude || !isGamepad(device))) {
            getLogger(this).log(Log.INFO, "onInputDeviceAdded fail($signature). $device")
            return
        }
        getLogger(this).log(Log.INFO, "onInputDeviceAdded($signature). $device")
        addJoyStick(createJoyStick(device), showToast = showToast)
    }

    /**
     * The disconnect toast shows the 1-based port. The service is unbound once no negative-id
     * stick remains.
     */
    fun removeJoyStick(deviceId: Int) {
        val idx = joySticks.indexOfFirst { it?.deviceId == deviceId }
        if (idx == -1) return
        val joystick = joySticks[idx]!!
        joySticks[idx] = null
        getLogger(this).log(Log.INFO, "gamepad【$joystick】 disconnect")
        ToastUtils.showLong(StringUtils.getString(R.string.joystick_disconnected, idx + 1, joystick.name))
        notifyJoyStickChanged()

        if (joySticks.filterNotNull().none { it.deviceId < 0 }) {
            unbindRemoteService()
        }
    }

    fun unbindRemoteService() {
        getLogger(this).log(Log.DEBUG, "unbind service. ${ProcessUtils.getCurrentProcessName()}")
        try {
            // unbindService throws if the connection is not bound, for example when no negative-id
            // stick was added; the exception is ignored.
            Utils.getApp().unbindService(serviceConnection)
        } catch (e: Exception) {
        }
    }

    override fun onInputDeviceAdded(deviceId: Int) {
        // Devices found through the listener always show the connect toast.
        tryAddDevice(deviceId, true)
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        val device = InputDevice.getDevice(deviceId) ?: return
        val idx = joySticks.indexOfFirst { it?.deviceId == deviceId }
        if (idx == -1) return
        // The slot is rebuilt from the device's current properties without rerunning the filters.
        // Its name reverts to the plain device name, dropping any suffix addJoyStick added.
        joySticks[idx] = createJoyStick(device)
        notifyJoyStickChanged()
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        removeJoyStick(deviceId)
    }
}
