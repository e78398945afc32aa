/*
 * Shows the emulator settings as a preference screen and writes them back whenever the activity
 * pauses. The activity reuses the fragment registered under its tag, or makes a new one, and puts
 * it into fcv_content. The fragment loads one EmuSetting from ConfigMerger with ext "emu" and
 * copies its fields into five preferences. Each preference gets a PreferenceChangeHandler wrapping
 * a SettingChangeAction bound to the fragment. onPause saves fragment.settings, the same object
 * the preferences were filled from.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.valranex.common.entities.EmuSetting
import com.valranex.common.utils.ConfigMerger
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityEmuSettingBinding
import com.zenverex.emulator64.view.prefs.ListPreference

class EmuSettingActivity : BaseActivity<ActivityEmuSettingBinding>() {

    lateinit var fragment: EmuSettingFragment

    override fun initView() {
        // Looking the tag up first reuses a fragment already known under it, such as one restored
        // after recreation, instead of building a second one.
        fragment = (supportFragmentManager.findFragmentByTag("EmuSettingActivity") as? EmuSettingFragment) ?: EmuSettingFragment()
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fcv_content, fragment, "EmuSettingActivity")
            commit()
        }
    }

    override fun onPause() {
        super.onPause()
        // fragment is lateinit, so this relies on initView having run. If the preference screen
        // never read settings, this read triggers the lazy merge here.
        ConfigMerger.saveConfig(null, "emu", fragment.settings)
    }

    override fun createViewBinding(): ActivityEmuSettingBinding =
        ActivityEmuSettingBinding.inflate(layoutInflater)

    class EmuSettingFragment : PreferenceFragmentCompat() {

        // Each lookup runs on first use and caches its result, even a null one. That first use
        // must come after addPreferencesFromResource. A key missing from the XML stays null, and
        // the ?.run blocks below skip it.
        private val orientationPref: ListPreference? by lazy { findPreference<ListPreference>("screenOrientation") }
        private val ratioPref: ListPreference? by lazy { findPreference<ListPreference>("ratioPref") }
        private val audioPref: SwitchPreferenceCompat? by lazy { findPreference<SwitchPreferenceCompat>("audioEnabled") }
        private val hapticPref: SwitchPreferenceCompat? by lazy { findPreference<SwitchPreferenceCompat>("hapticEnabled") }
        private val virtualButtonsPref: SwitchPreferenceCompat? by lazy { findPreference<SwitchPreferenceCompat>("virtualButtons") }

        // If mergeConfigs returns another type, the as cast throws on the first read.
        val settings: EmuSetting by lazy { ConfigMerger.mergeConfigs(ext = "emu", type = EmuSetting::class.java) as EmuSetting }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.emu_settings)

            // SCREEN_ORIENTATION
            orientationPref?.run {
                // The list preference receives the setting as text through toString.
                setValue(settings.screenOrientation.toString())
                // The first handler argument is 0 for both list preferences and 1 for the three
                // switches. The SettingChangeAction number differs for each preference: 1, 2, 3, 4
                // and 0.
                onPreferenceChangeListener = PreferenceChangeHandler(0, SettingChangeAction(this@EmuSettingFragment, 1))
            }

            // Screen Ratio Pref
            ratioPref?.run {
                setValue(settings.pictureRatio.toString())
                onPreferenceChangeListener = PreferenceChangeHandler(0, SettingChangeAction(this@EmuSettingFragment, 2))
            }

            // AUDIO_ENABLED
            audioPref?.run {
                setChecked(settings.audio)
                onPreferenceChangeListener = PreferenceChangeHandler(1, SettingChangeAction(this@EmuSettingFragment, 3))
            }

            // HAPTIC_FEEDBACK
            hapticPref?.run {
                setChecked(settings.hapticFeedback)
                onPreferenceChangeListener = PreferenceChangeHandler(1, SettingChangeAction(this@EmuSettingFragment, 4))
            }

            // VIRTUAL_BUTTONS
            virtualButtonsPref?.run {
                setChecked(settings.virtualButtons)
                onPreferenceChangeListener = PreferenceChangeHandler(1, SettingChangeAction(this@EmuSettingFragment, 0))
            }
        }
    }

}
