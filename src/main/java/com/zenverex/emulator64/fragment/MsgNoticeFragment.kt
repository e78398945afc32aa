/*
 * Shows the notice settings screen built from the preferences_notice XML resource.
 */
package com.zenverex.emulator64.fragment

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import com.zenverex.emulator64.R

class MsgNoticeFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_notice)
    }
}
