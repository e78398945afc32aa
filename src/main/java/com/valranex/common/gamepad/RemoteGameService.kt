/*
 * Bound Android service that relays gamepad input from one client to the callbacks that other
 * clients register over AIDL. Each client registers with a flag saying whether it is the main
 * process, and that flag is stored as the RemoteCallbackList cookie. Key events are routed by
 * comparing the cookie with broadcastProcess, which any client can flip through
 * setBroadcastProcess. Motion events always go to callbacks that are not flagged as main. Both
 * broadcasting methods are synchronized on the binder, so their beginBroadcast/finishBroadcast
 * pairs never interleave.
 */
package com.valranex.common.gamepad

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log
import com.valranex.common.IRemoteGamepadCallback
import com.valranex.common.IRemoteGamepadService
import com.valranex.common.extension.getLogger

class RemoteGameService: Service() {

    private val callbacks = RemoteCallbackList<IRemoteGamepadCallback>()

    /**
     * Defaults to true, so key events reach main-process callbacks until a client calls
     * setBroadcastProcess(false).
     */
    private var broadcastProcess = true


    private val binder: IRemoteGamepadService.Stub = object : IRemoteGamepadService.Stub() {
        @Synchronized
        override fun sendKey(userID: Int, keyCode: Int, action: Int) {
            // only to callbacks whose cookie matches broadcastProcess
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                try {
                    // A cookie that is not a Boolean becomes null here and never equals
                    // broadcastProcess, so that callback is skipped.
                    val isMainProcess = callbacks.getBroadcastCookie(i) as? Boolean
                    if (isMainProcess == broadcastProcess) {
                        callbacks.getBroadcastItem(i).onReceived(action, userID, keyCode)
                    }

                } catch(e: RemoteException) {
                    e.printStackTrace();
                    // The first RemoteException ends the loop, so callbacks after the failing one
                    // miss this event; finishBroadcast below still runs.
                    break;
                }
            }
            // Must pair with beginBroadcast; RemoteCallbackList refuses a new beginBroadcast while
            // one is still open.
            callbacks.finishBroadcast()
        }

        override fun registerCallback(callback: IRemoteGamepadCallback, isMainProcess: Boolean) {
            // Callbacks are keyed by their binder, and RemoteCallbackList drops a callback by
            // itself when its process dies.
            callbacks.register(callback, isMainProcess)
            getLogger().log(
                Log.INFO,
                "registerCallback. isMainProcess $isMainProcess, count  ${callbacks.registeredCallbackCount}"
            )
        }

        override fun unregisterCallback(callback: IRemoteGamepadCallback) {
            callbacks.unregister(callback)
            getLogger().log(
                Log.INFO,
                "unregisterCallback. count ${callbacks.registeredCallbackCount}"
            )
        }

        @Synchronized
        override fun dispatchGenericMotionEvent(userID: Int, x: Float, y: Float) {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                try {
                    // Unlike sendKey, a missing or non-Boolean cookie counts as not main, so that
                    // callback does receive motion events.
                    val isMainProcess = callbacks.getBroadcastCookie(i).let { it is Boolean && it }
                    if (!isMainProcess) {
                        callbacks.getBroadcastItem(i).onGenericMotionEvent(userID, x, y)
                    }
                } catch(e: RemoteException) {
                    e.printStackTrace();
                    break;
                }
            }
            callbacks.finishBroadcast()
        }

        override fun setBroadcastProcess(broadcastProcess: Boolean) {
            // Only affects later sendKey calls; motion dispatch ignores it.
            this@RemoteGameService.broadcastProcess = broadcastProcess
        }
    }

    final override fun onBind(p0: Intent?): IBinder {
        return binder
    }
}
