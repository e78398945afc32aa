/*
 * Logs the outcome of a Wi-Fi P2P request under the given tag: success at info level, failure at
 * warn level with the framework's reason code.
 */
package com.zenverex.emulator64.transfer

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import com.valranex.common.extension.logger

class LogActionListener(val tag: String) : WifiP2pManager.ActionListener {

    override fun onSuccess() {
        logger().log(
            Log.INFO,
            "$tag success"
        )
    }

    override fun onFailure(reason: Int) {
        logger().log(
            Log.WARN,
            "$tag fail. reason: $reason"
        )
    }
}
