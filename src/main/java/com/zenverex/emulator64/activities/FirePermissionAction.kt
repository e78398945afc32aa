/*
 * Runs the given callback only after three checks pass in order: Wi-Fi is on, the device declares
 * the Wi-Fi Direct feature, and the Wi-Fi manager reports peer-to-peer support. Each failed check
 * shows its own short toast and stops.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.R

class FirePermissionAction {

  class FirePermissionActionImpl constructor(
    private val activity: GameShareActivity,
    private val useCallback: () -> Unit
  ) {
    operator fun invoke() {
      val context: Context = activity
      // Fails first when Wi-Fi is disabled, before any Wi-Fi Direct checks.
      if (!(context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled) {
        ToastUtils.showShort(R.string.toast_wifi_unavailable)
        return
      }
      // A device can declare the feature and still fail isP2pSupported, so the two checks show
      // different toasts.
      if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager.isP2pSupported) { // 检测是否支持
          useCallback.invoke() // 满足
        } else {
          ToastUtils.showShort(R.string.toast_wifidirect_unsupported)
        }
      } else {
        ToastUtils.showShort(R.string.toast_wifidirect_unavailable)
      }
    }
  }
}
