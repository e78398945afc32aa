/*
 * Registers a WiFiDirectReceiver with the given filter. On Android 13 and later it passes the
 * RECEIVER_EXPORTED flag, and earlier versions use the two-argument overload, where that flag does
 * not exist.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.zenverex.emulator64.transfer.receiver.WiFiDirectReceiver

object ReceiverUtil {
    fun registerReceiver(context: Context, receiver: WiFiDirectReceiver?, intentFilter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(receiver, intentFilter)
        }
    }
}
