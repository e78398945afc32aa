/*
 * Reads fragment.settings on each call and sets a single field on it. Every kind above 3 writes
 * hapticFeedback. The value must have the field's type, Boolean for kinds 0, 3 and 4 and Int for 1
 * and 2, or the cast throws. That is the type PreferenceChangeHandler produces in mode 1 and mode
 * 0.
 */
package com.zenverex.emulator64.activities

/**
 * Writes one changed value into the fragment's EmuSetting: 0 virtual buttons, 1 screen orientation,
 * 2 picture ratio, 3 audio, 4 haptic feedback.
 */
class SettingChangeAction(val fragment: EmuSettingActivity.EmuSettingFragment, val kind: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val settings = fragment.settings
        when (kind) {
            0 -> settings.virtualButtons = value as Boolean
            1 -> settings.screenOrientation = value as Int
            2 -> settings.pictureRatio = value as Int
            3 -> settings.audio = value as Boolean
            else -> settings.hapticFeedback = value as Boolean
        }
    }
}
