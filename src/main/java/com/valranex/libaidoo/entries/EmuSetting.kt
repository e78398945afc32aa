/*
 * Holds an emulator's mutable screen orientation, defaulting to Android's unspecified orientation.
 */
package com.valranex.libaidoo.entries

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

data class EmuSetting(
    var screenOrientation: Int = SCREEN_ORIENTATION_UNSPECIFIED,
)
