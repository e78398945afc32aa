/*
 * Any mode other than 0 is treated as a switch. A value of another type makes the cast throw, and
 * a non-numeric list value makes toInt throw NumberFormatException; for example, "2" gives 2.
 */
package com.zenverex.emulator64.activities

import androidx.preference.Preference

/**
 * Hands a preference's new value to [action]: mode 0 is a list preference (its string value as a
 * number), mode 1 a switch (its Boolean). The change is always accepted.
 */
class PreferenceChangeHandler(val mode: Int, val action: (Any) -> Unit) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (mode) {
            0 -> action((newValue as String).toInt())
            else -> action(newValue as Boolean)
        }
        // Returning true always lets the preference store the new value, even though action ran
        // first.
        return true
    }
}
