/*
 * One listener class serves list-item clicks, preference changes and preference clicks, and kind
 * selects the behaviour inside each callback. For changes, kind 2 parses a UI mode and applies
 * night mode, while other kinds only show a toast. For item clicks, kind 0 treats the item as an
 * ArchiveGame, and any other kind treats it as an Emu. For preference clicks, kind 4 opens account
 * binding with 2, and every other kind uses 1.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.preference.Preference
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R

class SettingsListener(val kind: Int) : BaseQuickAdapter.OnItemClickListener<Any>,
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        return when (kind) {
            // A non-numeric string gives false, which rejects the change. For example, "2" stores
            // uiMode 2 and returns true.
            2 -> (newValue as String).toIntOrNull()?.let {
                SP2Utils.uiMode = it
                XJUtils2.setNightMode(SP2Utils.uiMode)
                true
            } ?: false
            else -> {
                // The change is still accepted (true) even though only a toast is shown.
                ToastUtils.showShort(R.string.care_coming)
                true
            }
        }
    }

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                (adapter.getItem(position) as ArchiveGame?)?.apply {
                    // gotta open operate activity
                    ArchiveOperateActivity.start(appId, null, appName, emuId!!, false)
                }
            }
            else -> {
                // different emu
                val emu = adapter.getItem(position) as Emu?
                if (emu != null) {
                    // Comparing by identity against the MORE entry opens the full emulator list
                    // instead of a filtered one.
                    if (emu === Emu.MORE) {
                        ActivityUtils.startActivity(EmulatorsActivity::class.java)
                    } else {
                        FilterByEmuTypeActivity.start(emu)
                    }
                }
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            4 -> BindAccountActivity.start(2, false)
            else -> BindAccountActivity.start(1, false)
        }
        // Returning true marks the click as handled for every kind.
        return true
    }
}
