/*
 * Looks up one preference of the system-settings fragment per kind. Kinds 0 and 3 return the
 * preference uncast. Kinds 1 and 2 cast to ListPreference. Kind 4 and every higher kind cast to
 * TextPreference. findPreference returns null for a missing key, and a cast fails if the stored
 * preference has another type.
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.view.prefs.ListPreference;
import com.zenverex.emulator64.view.prefs.TextPreference;

import kotlin.jvm.functions.Function0;

public final class SystemSettingPreferenceProvider implements Function0 {
    public final int kind;
    public final SystemSettingActivity.SystemSettingFragment fragment;

    public SystemSettingPreferenceProvider(SystemSettingActivity.SystemSettingFragment systemSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = systemSettingFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.findPreference("key_deregister");
            case 1:
                return (ListPreference) this.fragment.findPreference("key_ui_mode");
            case 2:
                return (ListPreference) this.fragment.findPreference("key_language");
            case 3:
                return this.fragment.findPreference("multithreadedDownload");
            case 4:
                return (TextPreference) this.fragment.findPreference("key_clean_cache");
            default:
                return (TextPreference) this.fragment.findPreference("key_update_version");
        }
    }
}
