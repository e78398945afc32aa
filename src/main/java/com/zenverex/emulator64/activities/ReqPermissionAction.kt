/*
 * Runs the callback only if location is enabled when invoke is called; otherwise it does nothing.
 */
package com.zenverex.emulator64.activities

import com.zenverex.emulator64.utils.LocationUtils

class ReqPermissionAction {

  class ReqPermissionActionImpl(
    private val permissionCallback: () -> Unit
  ) {
    operator fun invoke() {
        if (LocationUtils.isLocationEnabled) {
          permissionCallback.invoke()
        }
    }
  }
}
