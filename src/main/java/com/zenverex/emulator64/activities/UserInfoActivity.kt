/*
 * Shows and edits the signed-in user's profile as a preference screen hosted in a toolbar
 * activity. The fragment reloads the profile from the server on every resume, stores it through
 * MMKVUtils2, and then redraws every row from that stored copy in refreshViews. Nickname and
 * gender edits, avatar uploads, real-name verification and third-party account binding each send a
 * request whose reply goes through saveUserInfo, so the stored profile and the screen stay in
 * step. Preferences are looked up lazily and must first be read only after the XML has been
 * inflated; the nickname and gender change listeners are installed only when refreshViews first
 * reads those preferences.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.extension.loadAvatar
import com.valranex.common.extension.logger
import com.valranex.common.inet.XjHttp
import com.valranex.common.inet.interceptor.ReqInterceptor
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.base.NeedLogin
import com.zenverex.emulator64.databinding.ActivityCommonSettingBinding
import com.zenverex.emulator64.utils.GlideEngine
import com.zenverex.emulator64.utils.ImageFileCropEngine
import com.zenverex.emulator64.view.prefs.EditTextPreference
import com.zenverex.emulator64.view.prefs.ImagePreference
import com.zenverex.emulator64.view.prefs.ListPreference
import com.zenverex.emulator64.view.prefs.TextPreference
import kotlinx.coroutines.launch
import java.io.File
import java.io.Serializable
import java.net.URLEncoder

/**
 * Preference keys shared with the R.xml.user_info layout; refreshViews and the lazy lookups find
 * rows by these strings, so renaming one here without the XML leaves that row unbound.
 */
const val KEY_USER_NICKNAME = "key_user_nickname"
const val KEY_USER_GENDER = "key_user_gender"
const val KEY_USER_MOBILE = "key_user_mobile"
const val KEY_USER_EMAIL = "key_user_email"
const val KEY_USER_WEIXIN = "key_user_weixin"
const val KEY_USER_QQ = "key_user_qq"
const val KEY_USER_FACEBOOK = "key_user_facebook"
const val KEY_USER_GOOGLE = "key_user_google"

/**
 * Hosts UserInfoFragment in R.id.container under the common settings layout.
 */
@NeedLogin
class UserInfoActivity : BaseActivity<ActivityCommonSettingBinding>() {

    override fun createViewBinding(): ActivityCommonSettingBinding {
        return ActivityCommonSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {

        binding.toolbar.setTitle(R.string.user_info)

        // The class name is the lookup tag, so an existing instance is reused instead of a second
        // fragment being created.
        val tag = UserInfoFragment::class.java.name
        val sf = supportFragmentManager.findFragmentByTag(tag) ?: UserInfoFragment()

        FragmentUtils.add(supportFragmentManager, sf, R.id.container)

    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also forwarded to ChannelUtils.channelRegion, the helper that bindThird
        // calls for third-party sign-in.
        ChannelUtils.channelRegion.onActivityResult(requestCode, resultCode, data)
    }

    class UserInfoFragment : PreferenceFragmentCompat() {

        /**
         * Each lazy caches its first lookup; reading it before onCreatePreferences has inflated
         * the XML would cache null for the fragment's lifetime.
         */
        private fun lazyFindPreference(key: String) = lazy { findPreference<Preference>(key) }

        val avatarPreference = lazyFindPreference("key_avatar")
        val realNamePreference = lazyFindPreference("key_real_name")

        val weixinPreference = lazyFindPreference(KEY_USER_WEIXIN)
        val mobilePreference = lazyFindPreference(KEY_USER_MOBILE)
        val qqPreference = lazyFindPreference(KEY_USER_QQ)
        val emailPreference = lazyFindPreference(KEY_USER_EMAIL)
        val facebookPreference = lazyFindPreference(KEY_USER_FACEBOOK)
        val googlePreference = lazyFindPreference(KEY_USER_GOOGLE)


        /**
         * The change listener is attached on the first read of this lazy, which happens in
         * refreshViews.
         */
        val prefNickname = lazy {
            findPreference<EditTextPreference>(KEY_USER_NICKNAME)?.also {
                // Returning true accepts the new text at once, before the server answers; on
                // failure refreshViews puts back the stored nickname.
                it.setOnPreferenceChangeListener { _, newValue ->
                    val value = newValue as Serializable
                    val reqCoroutine = XJUtils2.reqCoroutineWithRefresh {
                        xjHttpService().modify(username = value.toString())
                    }
                    reqCoroutine.setSuccessCallback(null) { _, resp ->
                        saveUserInfo(this@UserInfoFragment, resp.data)
                        ToastUtils.showShort(R.string.upload_nickname_success)
                    }
                    ReqCoroutine.setExceptionCallback(reqCoroutine) { _, e ->
                        refreshViews()
                        ToastUtils.showShort(R.string.upload_nickname_failure, e.message)
                    }
                    true
                }
            }
        }
        val prefGender = lazy {
            findPreference<ListPreference>(KEY_USER_GENDER)?.also {
                it.setOnPreferenceChangeListener { _, newValue ->
                    val value = newValue as Serializable
                    val reqCoroutine = XJUtils2.reqCoroutineWithRefresh {
                        // The gender list's entry values must be integer strings, because the new
                        // value is parsed with toInt before it is sent.
                        xjHttpService().modify(value.toString().toInt())
                    }
                    reqCoroutine.setSuccessCallback(null) { _, resp ->
                        saveUserInfo(this@UserInfoFragment, resp.data)
                        ToastUtils.showShort(R.string.upload_gender_success)
                    }
                    ReqCoroutine.setExceptionCallback(reqCoroutine) { _, e ->
                        refreshViews()
                        ToastUtils.showShort(R.string.upload_gender_failure, e.message)
                    }
                    true
                }
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.user_info)
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // Only the avatar and real-name rows are handled here; the other rows use their own
            // click listeners set in refreshViews.
            when (preference.key) {
                "key_avatar" -> {
                    PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setCropEngine(ImageFileCropEngine(null))
                        .setImageEngine(GlideEngine.getInstance())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                result?.let {
                                    // Exactly one image must come back; an empty or larger
                                    // selection is ignored.
                                    if (it.size != 1) {
                                        return
                                    }
                                    val path = it[0].cutPath
                                    val avatarPreference =
                                        avatarPreference.value as ImagePreference?
                                    if (path == avatarPreference?.imageSource) {
                                        return
                                    }
                                    val file = File(path!!)
                                    if (!FileUtils.isFileExists(file)) {
                                        this@UserInfoFragment.logger().w("not exist avatar file. $path")
                                        return
                                    }

                                    val part = XJUtils2.createFilePart(
                                        file.absolutePath,
                                        "avatarfile",
                                        null
                                    )!!

                                    val reqCoroutine = XJUtils2.reqCoroutineWithRefresh(
                                        this@UserInfoFragment.lifecycleScope
                                    ) {
                                        XJUtils2.showMessageOnActivity(getString(R.string.uploading_avatar))
                                        xjHttpService().modifyAvatar(part)
                                    }
                                    reqCoroutine.setSuccessCallback(null) { _, it ->
                                        it.data?.realName = MMKVUtils2.userInfo2.realName
                                        saveUserInfo(this@UserInfoFragment, it.data)
                                        ToastUtils.showShort(R.string.upload_avatar_success)
                                    }
                                    // The progress dialog shown inside the request block is
                                    // dismissed on completion, whether the upload succeeded or
                                    // not.
                                    ReqCoroutine.setCompleteCallback(reqCoroutine) {
                                        XJUtils2.dismissActivityDialog()
                                    }

                                }
                            }

                            override fun onCancel() {
                            }
                        })
                }

                "key_real_name" -> {
                    // Queues a profile refetch through XJUtils2.doTaskWhenResumed before the web
                    // page opens, so the stored real-name status can be reloaded once the activity
                    // is resumed.
                    XJUtils2.doTaskWhenResumed(requireActivity()) {
                        XJUtils2.reqCoroutineWithRefresh {
                            xjHttpService().userInfo(null)
                        }.setSuccessCallback(null) { _, it ->
                            saveUserInfo(this@UserInfoFragment, it.data)
                        }
                    }

                    // Builds a form-style body such as
                    // "model=user&action=getbbsurl&category=idcard&clientparams=<encoded>&uid=42&ticket=<encoded>";
                    // the client params and ticket are URL-encoded, while uid is appended as it
                    // is.
                    val params = "model=user&action=getbbsurl&category=idcard&clientparams=" +
                            URLEncoder.encode(ReqInterceptor.getClientParams(), "utf-8")

                    val uid = "&uid=${MMKVUtils2.userInfo2.uid}"
                    val ticket = "&ticket=${URLEncoder.encode(MMKVUtils2.userInfo2.ticket, "utf-8")}"

                    // The body is passed as bytes with the base URL plus "clientapi/" to
                    // WebActivity.start.
                    WebActivity.start(
                        getString(R.string.real_name),
                        "${XjHttp.xjUrl}clientapi/",
                        (params + uid + ticket).toByteArray()
                    )
                }

            }
            // Calling the superclass keeps the default handling, such as opening the edit dialog
            // of an EditTextPreference.
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * Does nothing when the reply carries no user. Otherwise it saves the user and redraws the
         * screen from the stored copy.
         */
        fun saveUserInfo(fragment: UserInfoFragment, userInfo: UserInfo?) {
            userInfo?.let {
                // A reply without a ticket keeps the ticket already stored, so a partial profile
                // reply does not drop the session ticket that the real-name request sends.
                it.ticket = it.ticket ?: MMKVUtils2.userInfo2.ticket
                MMKVUtils2.userInfo = it
                fragment.refreshViews()
            }
        }

        override fun onResume() {
            super.onResume()
            // Shows the activity's message dialog while the profile is fetched on every resume;
            // the complete callback closes it on success and on failure.
            XJUtils2.showMessageOnActivity()

            val reqCoroutine = XJUtils2.reqCoroutineWithRefresh {
                xjHttpService().userInfo(null)
            }
            reqCoroutine.setSuccessCallback(null) { _, it ->
                saveUserInfo(this@UserInfoFragment, it.data)
            }
            ReqCoroutine.setCompleteCallback(reqCoroutine) {
                XJUtils2.dismissActivityDialog()
            }


        }

        /**
         * Runs channelRegion.shareMedia for the chosen platform and sends the returned fields to
         * the server to link the account.
         */
        fun bindThird(third: XJ_SHARE_MEDIA) {
            lifecycleScope.launch {
                logger().i("bind $third")
                ChannelUtils.channelRegion.shareMedia(third) { result ->
                    val platform = result.toMutableMap()

                    XJUtils2.showMessageOnActivity()
                    val reqCoroutine = XJUtils2.reqCoroutineWithRefresh {
                        // Arguments are evaluated left to right, so "openid" is taken out of the
                        // map before the rest is turned into JSON; the JSON therefore never
                        // contains openid. The platform name is sent in lower case.
                        xjHttpService().bindThird(
                            platform.remove("openid")!! as String,
                            GsonUtils.getGson().toJson(
                                platform
                            ), third.name.lowercase()
                        )
                    }
                    reqCoroutine.setSuccessCallback(null) { _, it ->
                        saveUserInfo(this@UserInfoFragment, it.data)
                        // Shows the server's own message rather than a fixed string.
                        ToastUtils.showShort(it.msg)
                    }
                    ReqCoroutine.setCompleteCallback(reqCoroutine) {
                        XJUtils2.dismissActivityDialog()
                    }

                }
            }

        }

        /**
         * Redraws every row from MMKVUtils2.userInfo2 and never from a server reply, so it also
         * undoes an edit the server rejected.
         */
        fun refreshViews() {
            val userInfo = MMKVUtils2.userInfo2
            val avatarPreference = avatarPreference.value as ImagePreference?
            avatarPreference?.let {
                val avatar = userInfo.avatar
                it.iconView?.loadAvatar(avatar, R.mipmap.emu_logo)
                it.imageSource = avatar
                it.circular = true
            }

            // Reading prefNickname and prefGender here is what first installs their change
            // listeners.
            prefNickname.value?.updateValue(userInfo.username)

            prefGender.value?.value = userInfo.sex

            val realNamePreference = realNamePreference.value as TextPreference?
            realNamePreference?.let {
                // A null realName counts as not verified, the same as false.
                val haveRealName = userInfo.realName == true
                it.updateText(
                    if (haveRealName) {
                        getString(R.string.real_name_complete)
                    } else {
                        getString(R.string.real_name_incomplete)
                    }
                )
                // Only an unverified row is marked active, but the row stays selectable in both
                // states so it can still be tapped.
                it.setActive(!haveRealName)
                it.isSelectable = true
            }

            // A platform with no extinfo gives null here, and its row shows the need_link text.
            val wx = userInfo.platforms?.weixin?.extinfo?.nameOf()
            val qq = userInfo.platforms?.qq?.extinfo?.nameOf()
            val ff = userInfo.platforms?.facebook?.extinfo?.nameOf()
            val gg = userInfo.platforms?.google?.extinfo?.nameOf()

            // Empty mobile or email strings become null so that they count as unlinked; this list
            // must keep the same order as the preference list below, because the two are matched
            // by index.
            val values = listOf(
                userInfo.mobile?.let { if (it.isNotEmpty()) userInfo.mobile else null },
                userInfo.email?.let { if (it.isNotEmpty()) userInfo.email else null },
                wx, qq, ff, gg
            )

            listOf(
                mobilePreference.value as TextPreference?,
                emailPreference.value as TextPreference?,
                weixinPreference.value as TextPreference?,
                qqPreference.value as TextPreference?,
                facebookPreference.value as TextPreference?,
                googlePreference.value as TextPreference?
            ).forEachIndexed { index, preference ->
                val empty = values[index].isNullOrEmpty()
                preference?.updateText(
                    if (empty) {
                        getString(R.string.need_link)
                    } else {
                        values[index]
                    }
                )
                preference?.setActive(empty)
            }

            (weixinPreference.value as TextPreference?)?.onPreferenceClickListener =
                UserInfoPrefListener(
                    this,
                    2
                )
            (qqPreference.value as TextPreference?)?.onPreferenceClickListener =
                UserInfoPrefListener(
                    this,
                    3
                )
            (facebookPreference.value as TextPreference?)?.onPreferenceClickListener =
                UserInfoPrefListener(
                    this,
                    4
                )
            (googlePreference.value as TextPreference?)?.onPreferenceClickListener =
                UserInfoPrefListener(
                    this,
                    5
                )

            (emailPreference.value as TextPreference?)?.onPreferenceClickListener =
                SettingsListener(
                    4
                )
            (mobilePreference.value as TextPreference?)?.onPreferenceClickListener =
                SettingsListener(
                    5
                )

        }

        /**
         * Parses the extinfo JSON into a map and returns its "name" entry, for example
         * {"name":"abc"} gives "abc". When "name" is missing or is not a string, as with {"id":1},
         * it returns the generic thirdpartysetting_has text, and a null receiver gives null.
         */
        private fun String?.nameOf(): String? {
            this?.let {
                return ((GsonUtils.fromJson(
                    it,
                    HashMap::class.java
                ) as HashMap<*, *>)["name"] as? String) ?: getString(
                    R.string.thirdpartysetting_has
                )
            }

            return null
        }
    }
}
