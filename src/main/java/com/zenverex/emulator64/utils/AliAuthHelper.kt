/*
 * Runs two login paths and stores the resulting user in MMKVUtils2.userInfo. goLogin configures
 * PhoneNumberAuthHelper's one-tap page, and its token listener turns a returned token into a
 * server login through sdkMobileLogin. onBtnLoginClicked takes the data from a third-party
 * share-media login, sends it to thirdLogin, and may rename the user so the server name matches a
 * filtered display name. Both paths then fetch VIP info or go to the bind-phone screen, and they
 * finish the top activity. The shared helper is held in phoneAuthHelper, which the page callbacks
 * also read.
 */
package com.zenverex.emulator64.utils

import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.extension.logger
import com.valranex.common.extension.setClickListener
import com.valranex.common.inet.xjHttpApi
import com.valranex.common.inet.xxjjppService
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.umeng.socialize.UMShareAPI
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.BindPhoneActivity
import com.zenverex.emulator64.activities.LoginByPhoneActivity
import com.zenverex.emulator64.extension.startActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AliAuthHelper {

    /**
     * Replaced on each goLogin call; it is null until the first call, so every use here goes
     * through safe calls.
     */
    var phoneAuthHelper: PhoneNumberAuthHelper? = null

    fun goLogin() {
        logger.log(Log.INFO, "goLogin")
        // The `!!` below throws if no activity is on top. The same activity is reused by the
        // listener, the UI config and the phone-login fallback.
        val activity = ActivityUtils.getTopActivity()

        // The block reads phoneAuthHelper when it runs, not now, so it clears the listener on the
        // helper assigned below and quits that helper's login page. It also releases UMShareAPI
        // for this activity.
        XJUtils2.doTaskWhenResumed(activity!!) {
            logger.log(Log.INFO, "quitLoginPage")
            UMShareAPI.get(activity).release()
            phoneAuthHelper?.setAuthListener(null)
            phoneAuthHelper?.quitLoginPage()
        }

        phoneAuthHelper = PhoneNumberAuthHelper.getInstance(activity, object : TokenResultListener {
            override fun onTokenFailed(s: String) {
                phoneAuthHelper?.hideLoginLoading()
                logger.log(Log.WARN, "onTokenFailed. $s")
                // Only a failure whose code is "700000" skips the fallback. Every other failure
                // opens LoginByPhoneActivity with "param" set to false.
                if (TokenRet.fromJson(s).code == "700000") {
                    return
                }
                activity.startActivity(Intent(activity, LoginByPhoneActivity::class.java).putExtra("param", false))
            }

            override fun onTokenSuccess(s: String) {
                val tokenRet = TokenRet.fromJson(s)
                when (tokenRet.code) {
                    "600000" -> {
                        logger.log(Log.INFO, "get token success")
                        logger.log(Log.DEBUG, "tokenRet.token ***")
                        phoneAuthHelper?.setAuthListener(null)
                        val coroutine = XJUtils2.reqCoroutineWithRefresh {
                            xxjjppService().sdkMobileLogin(tokenRet.token)
                        }
                        // response.data!! throws if the server returns a success with no data.
                        coroutine.setSuccessCallback(null) { _, response ->
                            val info = response.data!!
                            MMKVUtils2.userInfo = info
                            XJUtils2.getVipInfo()
                        }
                        // This runs whether or not the request succeeds, and it finishes whatever
                        // activity is on top at that moment, not the captured one.
                        coroutine.onFinally {
                            ActivityUtils.getTopActivity().finish()
                        }
                        return
                    }
                    "600024" -> {
                        // Requests the token with a 5000 timeout, then falls through to log the
                        // raw result.
                        phoneAuthHelper?.getLoginToken(activity, 5000)
                    }
                    "600001" -> {
                        logger.log(Log.INFO, "start auth page success")
                    }
                }
                logger.log(Log.INFO, "onTokenSuccess. $s")
            }
        })
        phoneAuthHelper?.checkEnvAvailable(1)
        val menuClickListener = AuthUiClickLogger()
        phoneAuthHelper?.setUIClickListener(menuClickListener)
        // Clears every custom XML, view and privacy config on the helper before one layout is
        // added below, so repeated calls don't keep older registrations.
        phoneAuthHelper?.removeAuthRegisterXmlConfig()
        phoneAuthHelper?.removeAuthRegisterViewConfig()
        phoneAuthHelper?.removePrivacyAuthRegisterViewConfig()
        phoneAuthHelper?.removePrivacyRegisterXmlConfig()
        phoneAuthHelper?.setAuthPageUseDayLight(with(XJUtils2) { activity.isNightMode() })
        phoneAuthHelper?.closeAuthPageReturnBack(false)
        phoneAuthHelper?.keepAuthPageLandscapeFullSreen(true)
        phoneAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_aliauth_add_custom, object : AbstractPnsViewDelegate() {
                    // A different local activity is fetched here, when the page view exists, so
                    // the result listener is bound to the activity on top at that time.
                    override fun onViewCreated(view: View) {
                        val activity = ActivityUtils.getTopActivity()
                        phoneAuthHelper?.setActivityResultListener(ActivityResultListener2(activity))
                        // Each social-login row gets an AliLoginClickListener built with its own
                        // int, and the close button gets a DelegatingClickListener built with 1
                        // and the page activity.
                        view.findViewById<View>(R.id.layout_qq)?.setClickListener(AliLoginClickListener(2))
                        view.findViewById<View>(R.id.btn_close)?.setClickListener(DelegatingClickListener(1, activity))
                        view.findViewById<View>(R.id.layout_wechat)?.setClickListener(AliLoginClickListener(0))
                        view.findViewById<View>(R.id.layout_sina)?.setClickListener(AliLoginClickListener(1))
                    }
                }).build()
        )
        phoneAuthHelper?.setAuthUIConfig(
        AuthUIConfig.Builder()
            .setNavReturnImgDrawable(AppCompatResources.getDrawable(activity, R.drawable.emu64_icon_back_white)).setNavText("").setNavColor(0)
            .setLogoImgDrawable(AppCompatResources.getDrawable(activity, R.mipmap.ic_launcher))
            .setLogBtnBackgroundDrawable(AppCompatResources.getDrawable(activity, R.drawable.drawable_1973ff_radius_2dp)).setLogBtnHeight(42)

            .setLogBtnTextSizeDp(14)
            .setSwitchAccHidden(true)
            .setAppPrivacyOne(activity.getString(R.string.SoftwareServiceAgreement), XJUtils.getUserAgreementUrl())
            .setAppPrivacyTwo(activity.getString(R.string.HDPrivacyStatement), XJUtils.getPrivacyPolicyUrl())
            .setAppPrivacyThree(activity.getString(R.string.Disclaimer), XJUtils.getDisclaimerUrl())
            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .setWebViewStatusBarColor(0)
            .setPrivacyConectTexts(arrayOf("、"))
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setWebNavColor(ContextCompat.getColor(activity, R.color.black))
            .setWebNavTextColor(ContextCompat.getColor(activity, R.color.white))
            .create()
        )
    }

    /**
     * This needs the activity captured at launch for its messages and for the final finish(). Any
     * path that returns early skips the VIP or bind step and leaves that activity open.
     */
    fun onBtnLoginClicked(media: XJ_SHARE_MEDIA) {
        Coroutine.launch {
            val activity = ActivityUtils.getTopActivity()
            ChannelUtils.channelRegion.shareMedia(media) { data ->
                Coroutine.launch {
                    // Shadows the callback's map with a mutable copy, so removing "openid" doesn't
                    // change the caller's map.
                    val data = data.toMutableMap()
                    // Throws if the map has no "openid" or it isn't a String. The remaining
                    // entries become the JSON sent as other info.
                    val openId = data.remove("openid")!! as String
                    val otherInfoJson = GsonUtils.getGson().toJson(data)
                    val res = try {
                        xjHttpApi.thirdLogin(openId, otherInfoJson!!, media.name.lowercase())
                    } catch (e: Exception) {
                        XJUtils2.handleHttpError(e, null)
                        return@launch
                    }
                    // Only status 1 counts as success. Otherwise the server message is toasted and
                    // nothing is stored.
                    if (res.status != 1) {
                        ToastUtils.showShort(res.msg)
                        return@launch
                    }
                    val info = res.data ?: return@launch
                    // Saved now and again below, because a failed rename resets it and a
                    // successful rename changes username on this object.
                    MMKVUtils2.userInfo = info
                    // Keeps only letters, digits, '_', '-', '.' and CJK characters from U+4E00 to
                    // U+9FA5; for example "Ann Lee!" becomes "AnnLee". A missing "name" entry
                    // throws.
                    val name = (data["name"] as String).filter {
                        RegexUtils.isMatch("[a-zA-Z0-9_\\-\\.\\x{4e00}-\\x{9fa5}]", it.toString())
                    }
                    if (info.username != name) { // not same name
                        logger.log(Log.INFO, "need upload avatar")
                        XJUtils2.showMessageOnActivity(activity.getString(R.string.message_processing))
                        // Gives back the response even when its status isn't 1, and gives null
                        // after an exception. The check below treats both as failure.
                        val uploadRes = withContext(Dispatchers.IO) {
                            try {
                                val uploadRes = xjHttpApi.modify(username = name)
                                if (uploadRes.status == 1) {
                                    info.username = uploadRes.data?.username
                                } else {
                                    ToastUtils.showShort(uploadRes.msg)
                                }
                                return@withContext uploadRes
                            } catch (e: Exception) {
                                XJUtils2.handleHttpError(e, null)
                            }
                            return@withContext null
                        }
                        XJUtils2.dismissActivityDialog()
                        if (uploadRes?.status != 1) {
                            // A failed rename clears the stored user to an empty UserInfo, so the
                            // login does not stand.
                            MMKVUtils2.userInfo = UserInfo()
                            return@launch
                        } else {
                            logger.log(Log.INFO, "upload user name success")
                        }
                    } else {
                        logger.log(Log.INFO, "same name. cancel modify")
                    }
                    MMKVUtils2.userInfo = info
                    // A user with a mobile number gets VIP info. One without a number is sent to
                    // BindPhoneActivity.
                    if (!info.mobile.isNullOrEmpty()) {
                        XJUtils2.getVipInfo()
                    } else {
                        startActivity(BindPhoneActivity::class.java, null)
                    }
                    activity.finish()
                }
            }
        }
    }
}
