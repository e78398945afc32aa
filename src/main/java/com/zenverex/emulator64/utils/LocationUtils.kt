/*
 * Tells whether location is on, treating either the network or the GPS provider as enough, and
 * reads the system service again on each access.
 */
package com.zenverex.emulator64.utils

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

object LocationUtils {
    val isLocationEnabled: Boolean
        get() {
            val locationManager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
}
