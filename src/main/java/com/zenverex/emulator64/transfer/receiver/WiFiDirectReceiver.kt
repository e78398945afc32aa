/*
 * Turns system Wi-Fi Direct broadcasts into calls on a WifiDirectListener. onReceive dispatches on
 * the intent action: state and this-device changes go straight to the listener, while a peer
 * change or an established connection starts an asynchronous WifiP2pManager request whose result
 * goes to a helper built around this receiver. The companion's actionFilter lists exactly the four
 * actions onReceive handles, so registering with it delivers only those. getStatusText turns a
 * peer's status code into display text.
 */
package com.zenverex.emulator64.transfer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import app.wifi.PeerListForwarder
import app.wifi.WifiConnectionInfoListener
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.extension.logger
import com.zenverex.emulator64.R

/**
 * manager and channel are the ones the requests below are issued on; fragment receives every
 * result this receiver reports directly.
 */
class WiFiDirectReceiver(
    val manager: WifiP2pManager,
    val channel: WifiP2pManager.Channel?,
    val fragment: WifiDirectListener
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // A missing extra yields -1, which is not WIFI_P2P_STATE_ENABLED, so it is
                // reported to the listener as disabled.
                val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                fragment.onWifiP2pStateChanged(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED)
                if (state != WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    logger().log(Log.WARN, "WifiP2p disabled")
                } else {
                    logger().log(Log.INFO, "wifiP2p enabled")
                }
            }

            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                // request available peers from the wifi p2p manager. This is an
                // asynchronous call; the result arrives in the PeerListListener
                manager.requestPeers(channel, PeerListForwarder(this));
                logger().log(Log.DEBUG, context.getString(R.string.p2p_peers_changed));
            }

            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                // A null NetworkInfo fails the isConnected check and is handled as a disconnect.
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO)
                if (networkInfo?.isConnected == true) {
                    // we are connected with the other device, request connection info
                    manager.requestConnectionInfo(channel, WifiConnectionInfoListener(this));
                } else {
                    // It's a disconnect
                    logger().log(Log.DEBUG, "disconnect");
                }
            }

            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                // The device extra may be absent, so the listener receives a nullable device.
                fragment.onThisDeviceChanged(intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE))
            }
        }
    }

    companion object {

        /**
         * Unlisted codes fall to the unknown string; for example, a code of 99 returns the text of
         * wifi_direct_unknown.
         */
        fun getStatusText(code: Int) : String {
            return when (code) {
                WifiP2pDevice.CONNECTED -> StringUtils.getString(R.string.wifi_direct_connected)
                WifiP2pDevice.INVITED -> StringUtils.getString(R.string.wifi_direct_invited)
                WifiP2pDevice.FAILED -> StringUtils.getString(R.string.wifi_direct_failed)
                WifiP2pDevice.AVAILABLE -> StringUtils.getString(R.string.wifi_direct_available)
                WifiP2pDevice.UNAVAILABLE -> StringUtils.getString(R.string.wifi_direct_unavailable)
                else -> StringUtils.getString(R.string.wifi_direct_unknown)
            }
        }

        /**
         * One shared filter built once in the companion; an action added here without a branch in
         * onReceive would be received and ignored.
         */
        val actionFilter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }
    }

}
