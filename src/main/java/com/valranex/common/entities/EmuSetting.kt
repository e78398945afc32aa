/*
 * Mutable settings whose defaults are orientation -1, ratio 0, audio and virtual buttons on,
 * haptic feedback off.
 */
package com.valranex.common.entities

data class EmuSetting(
    var screenOrientation: Int = -1,
    var pictureRatio: Int = 0,
    var audio: Boolean = true,
    var hapticFeedback: Boolean = false,
    var virtualButtons: Boolean = true,
)
