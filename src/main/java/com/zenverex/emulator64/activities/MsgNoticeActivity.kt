/*
 * Shows the message-notice preference screen inside the shared settings layout, titled with its
 * own string.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.viewbinding.ViewBinding
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityCommonSettingBinding

class MsgNoticeActivity : BaseActivity<ActivityCommonSettingBinding>() {

    override fun initView() {
        //设置预设
        var fragment =
            supportFragmentManager.findFragmentByTag("systemSetting")
        // A fragment already registered under the tag, as after a recreation, is reused rather
        // than building a second one; replacing with the same tag keeps one instance in the
        // container.
        if (fragment == null) {
            fragment =
                MsgNoticeFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, "systemSetting").commit()
        binding.toolbar.setTitle(R.string.i578)
    }

    override fun createViewBinding(): ActivityCommonSettingBinding = ActivityCommonSettingBinding.inflate(layoutInflater)

    class MsgNoticeFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // All the settings on this screen come from the preferences_msgnotice XML resource.
            addPreferencesFromResource(R.xml.preferences_msgnotice)
        }
    }
}
