/*
 * Callbacks a Wi-Fi Direct screen implements to learn P2P state, this device, peers and connection
 * info.
 */
package com.zenverex.emulator64.transfer.receiver

import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo

interface WifiDirectListener {

    fun onPeersAvailable(peers: List<WifiP2pDevice>)

    fun onConnectionInfoAvailable(info: WifiP2pInfo)

    fun onWifiP2pStateChanged(isEnabled: Boolean)

    fun onThisDeviceChanged(device: WifiP2pDevice?)


}
