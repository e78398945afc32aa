/*
 * Supplies Wi-Fi Direct objects for the receive screen. Type 0 returns the system WifiP2pManager,
 * and any other type initializes a channel on activity.wifiP2pManager with the main looper, so
 * that manager must already be available.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * 接收游戏Activity委托类
 * 用于惰性提供WifiP2pManager和Channel
 */
class ReceiveGameProvider(
    val activity: ReceiveGameActivity,
    val type: Int // 用于区分不同类型的委托
) : Function0<Any> {
    
    override fun invoke(): Any {
        return when (type) {
            0 -> activity.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
            else -> activity.wifiP2pManager.initialize(activity, Looper.getMainLooper(), null)
        }
    }
}
