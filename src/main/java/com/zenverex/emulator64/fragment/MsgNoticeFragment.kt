package com.zenverex.emulator64.fragment

import androidx.preference.PreferenceFragmentCompat
import com.zenverex.emulator64.R

class MsgNoticeFragment : PreferenceFragmentCompat() {
    /**
     * The whole screen comes from the notice preferences XML.
     */
    override fun A() {
        addPreferencesFromResource(R.xml.preferences_notice)
    }
}
