/*
 * Hosts a two-entry upload preference screen inside the shared settings layout. initView reuses a
 * fragment already tagged "UploadGame" or creates a new one, then replaces the container with it
 * under that same tag. The fragment maps preference keys to activities, and the "my uploads" entry
 * first goes through a storage permission request.
 */
package com.zenverex.emulator64.activities

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.valranex.common.permission.PermissionHelper
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityCommonSettingBinding
import com.zenverex.emulator64.extension.startActivity

class UploadGameActivity : BaseActivity<ActivityCommonSettingBinding>() {
    override fun initView() {
        binding.toolbar.setTitle(R.string.top_menu_upload_game)
        // Looking up the tag first means a fragment the manager restored, for example after
        // rotation, is reused rather than duplicated.
        val fragment =
            supportFragmentManager.findFragmentByTag("UploadGame") ?: UploadGameFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, "UploadGame").commit()
    }

    override fun createViewBinding() = ActivityCommonSettingBinding.inflate(layoutInflater)

    class UploadGameFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.preference_upload)
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when (preference.key) {
                "key_my_upload" -> {
                    // MyUploadActivity is started only from inside the requestStorage callback.
                    PermissionHelper.requestStorage {
                        startActivity(MyUploadActivity::class.java, null)
                    }
                }
                "key_upload_game" -> {
                    startActivity(ToUploadActivity::class.java, null)
                }
            }
            // The super call still runs for every key, so default preference handling applies and
            // its result is returned.
            return super.onPreferenceTreeClick(preference)
        }
    }
}
