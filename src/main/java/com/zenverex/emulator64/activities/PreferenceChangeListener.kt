/*
 * Forwards a preference's new value to a callback. Type 0 parses it as an Int, and any other type
 * casts it to Boolean.
 */
package com.zenverex.emulator64.activities

import androidx.preference.Preference

class PreferenceChangeListener(
    private val type: Int, private val callback: (ret: Any)->Unit
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        when (type) {
            0 -> {
                // A value of "3" becomes 3; text that is not a number throws
                // NumberFormatException.
                val value = Integer.parseInt(newValue.toString())
                callback(value)
            }
            else -> {
                callback(newValue as Boolean)
            }
        }
        // Returning true always lets the preference save the new value.
        return true
    }
}
