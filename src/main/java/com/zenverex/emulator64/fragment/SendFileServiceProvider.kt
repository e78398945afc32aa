/*
 * Supplies Wi-Fi P2P objects to a SendFileFragment on demand. Kind 0 returns the system
 * WifiP2pManager, and any other kind initializes a channel on the main looper with no channel
 * listener.
 */
package com.zenverex.emulator64.fragment

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper

class SendFileServiceProvider(val fragment: SendFileFragment, val kind: Int) : () -> Any?{

    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                fragment.requireContext().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
            }
            else -> {
                fragment.getWifiP2pManager().initialize(fragment.requireContext(), Looper.getMainLooper(), null)
            }
        }
    }

}
