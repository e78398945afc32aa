/*
 * Shows the about screen: a version label and a preference list whose entries open web pages, the
 * contact screen or the help centre, or zip and share logs. initView reuses the fragment tagged
 * "AboutUs" or creates one, then puts it in the container. Five quick taps on the version label
 * set XJUtils2.sNotified and reveal the "key_show_log" entry. The fragment also reads that flag
 * when it builds its list, so a later fragment shows the entry while the flag stays set. Each
 * network or zip job shows a dialog first and dismisses it in onFinally.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewConfiguration
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.inet.xxjjppService
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityAboutUsBinding
import com.zenverex.emulator64.extension.startActivity
import com.zenverex.emulator64.utils.FeedbackHelper
import com.zenverex.emulator64.utils.XJUtils

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    companion object {
        /** The help centre: fetches the help list, then opens its one entry or the list (About and Mine → Help). */
        fun showHelp(activity: Activity) {
            XJUtils2.showMessageOnActivity()   //帮助中心
            val coroutine = XJUtils2.reqCoroutine {
                // The first argument is 1 in night mode and 2 otherwise; the second is
                // XJUtils.config.typeSy.
                xxjjppService().platHelp(
                    if (with(XJUtils2) { activity.isNightMode() }) 1 else 2,
                    XJUtils.config.typeSy
                )
            }
            coroutine.onSuccess {
                val content = it.data
                // Null data opens nothing. An empty list is not size 1, so it goes to
                // Help1Activity with no entries.
                if (content != null) {
                    val title = activity.getString(R.string.help_center)
                    when (content.size) {
                        1 -> {
                            Help2Activity.start(activity, content[0])
                        }

                        else -> {
                            //帮助中心(多项内容)
                            Help1Activity.start(activity, title, content)
                        }
                    }
                }
            }
            // Runs after success or failure, so the dialog opened above is always closed.
            coroutine.onFinally {
                XJUtils2.dismissActivityDialog()
            }
        }
    }

    /**
     * Time of the last tap on the version label, compared with the next tap's time.
     */
    var lastClickTime = 0L

    /**
     * Number of taps in the current quick run.
     */
    var clickCount = 0


    override fun createViewBinding(): ActivityAboutUsBinding =
        ActivityAboutUsBinding.inflate(layoutInflater)


    override fun initView() {
        binding.run {
            tvVersion.text = getString(R.string.about_us_version, AppUtils.getAppVersionCode())
            tvHidden.isGone = true
            tvDescription.isVisible = true
            tvInfo.isVisible = true
            // After the activity is recreated, the restored fragment is found by its tag and
            // reused, so the container never gets a second copy.
            var fragment: Fragment? =
                supportFragmentManager.findFragmentByTag("AboutUs")
            if (fragment == null) {
                fragment = AboutUsFragment()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, "AboutUs")
                .commit()
            // Tapping the version text several times in a row reveals the log entry
            tvVersion.setOnClickListener {
                val now = System.currentTimeMillis()
                // With a 300 ms double-tap timeout, taps 200 ms apart count 1, 2, 3 and so on. A
                // gap of 300 ms or more restarts the count at 1.
                clickCount = if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) clickCount + 1 else 1
                lastClickTime = now
                // Further quick taps keep the count at 5 or more and simply set the same values
                // again.
                if (clickCount >= 5) {
                    XJUtils2.sNotified = true
                    (fragment as? PreferenceFragmentCompat)?.findPreference<Preference>("key_show_log")?.isVisible = true
                }
            }
        }

    }

    override fun loadData() {}

    class AboutUsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.root_preferences_about)
            // Hidden until the tap run on the version label has set the flag.
            findPreference<Preference>("key_show_log")?.isVisible =
                XJUtils2.sNotified
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {

            when (preference.key) {
                "key_disclaimers" -> {
                    WebActivity.start(
                        getString(R.string.disclaimers),
                        XJUtils.getDisclaimerUrl()
                    )
                }
                //客户服务
                "key_user_service" -> {
                    WebActivity.start(
                        getString(R.string.user_service),
                        XJUtils.getUserAgreementUrl()
                    )
                }
                //隐私协议
                "key_privacy_policy" -> {
                    WebActivity.start(
                        getString(R.string.privacy_policy),
                        XJUtils.getPrivacyPolicyUrl()
                    )
                }

                "key_show_log" -> {
                    val msg = getString(R.string.loading_message)
                    XJUtils2.showMessageOnActivity(msg)
                    // The zip job runs in Coroutine.async, and its result is delivered to
                    // onSuccess.
                    val coroutine = Coroutine.async {
                        FeedbackHelper.zipLogAndDumpFile()
                    }
                    coroutine.onSuccess {
                        // A null result shares nothing; onFinally still closes the dialog.
                        if (it != null) {
                            XJUtils2.dismissActivityDialog()
                            if (it.exists()) {
                                val uri1: Uri? = if (!FileUtils.isFileExists(it)) {
                                    null
                                } else {
                                    // FileProvider.getUriForFile throws if no provider with this
                                    // authority covers the file's path.
                                    val authority = Utils.getApp().packageName + ".utilcode.fileprovider"
                                    FileProvider.getUriForFile(Utils.getApp(), authority, it)
                                }
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    type = "application/zip"
                                    putExtra(Intent.EXTRA_STREAM, uri1)
                                    // Lets the app chosen from the share sheet read the content
                                    // URI.
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                startActivity(Intent.createChooser(intent, getString(R.string.feed_show_log)))
                            }

                        }
                    }
                    coroutine.onFinally {
                        XJUtils2.dismissActivityDialog()
                    }

                }

                "key_contact_us" -> {
                    startActivity(ContactUsActivity::class.java, null)
                }

                "key_help" -> {
                    showHelp(requireActivity())
                }

                else -> {}
            }
            // The super result is returned, so the default handling for the preference still runs
            // after the branch above.
            return super.onPreferenceTreeClick(preference)
        }
    }

}
