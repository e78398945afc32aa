/*
 * Runs third-party login for a chosen media. The result map from shareMedia has its openid
 * removed, and the remaining entries go to thirdLogin as JSON along with the lowercased media
 * name. On status 1 with data, innerSuccess stores the user. If the third-party name differs from
 * the username, it renames the account to a filtered form of that name. It then opens
 * BindPhoneActivity or fetches VIP info, starts the main screen and finishes the activity.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.IBase
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.XJ_SHARE_MEDIA
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpApi
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.extension.startActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

fun onThirdLoginClicked(media: XJ_SHARE_MEDIA, activity: LoginByPhoneActivity) {
    activity.lifecycleScope.launch {
        ChannelUtils.channelRegion.shareMedia(media) { result ->
            val params = result.toMutableMap()

            suspend fun CoroutineScope.innerSuccess(userInfo: UserInfo) {
                // The user is stored first; a failed rename below replaces it with an empty
                // UserInfo.
                MMKVUtils2.userInfo = userInfo
                // "name" must be present as a String, or the cast throws. Each character is tested
                // alone against the class of ASCII letters, digits, underscore, hyphen, dot and
                // 4e00–9fa5, so "Tom★Li" becomes "TomLi".
                val filterName = (params["name"] as String).filter { name ->
                    RegexUtils.isMatch("[a-zA-Z0-9_\\-\\.\\x{4e00}-\\x{9fa5}]", name.toString())
                }
                if (userInfo.username == filterName) {
                    logger.log(Log.INFO, "same name. cancel modify")
                } else {
                    logger.log(Log.INFO, "need upload avatar")
                    // The message stays up during the IO call and is dismissed whatever the
                    // outcome.
                    IBase.showMessageWithDefault(activity, activity.getString(R.string.change_identity))
                    // Yields the server reply, or null when the request throws after
                    // handleHttpError has run.
                    val newUserInfo = withContext(Dispatchers.IO) {
                        try {
                            val newInfo =
                                xjHttpApi.modify(username = filterName)
                            if (newInfo.status == 1) {
                                userInfo.username = newInfo.data?.username
                            } else {
                                ToastUtils.showShort(newInfo.msg)
                            }
                            newInfo
                        } catch (e: Exception) {
                            XJUtils2.handleHttpError(e, null)
                            null
                        }
                    }
                    activity.dismissMessage()
                    // A non-1 status or a null reply clears the stored user and returns without
                    // navigating, leaving this screen open.
                    if (newUserInfo?.status == 1) {
                        logger.log(Log.INFO, "upload user name success")
                    } else {
                        MMKVUtils2.userInfo = UserInfo()
                        return
                    }
                }
                // Written again so the stored user carries any username set from the rename reply.
                MMKVUtils2.userInfo = userInfo
                // Both branches go on to start the main screen and finish this activity.
                if (userInfo.mobile.isNullOrEmpty()) {//未绑定手机号
                    startActivity(BindPhoneActivity::class.java, null)
                } else {
                    XJUtils2.getVipInfo()
                }
                ActivityUtils.startActivity(LoginByPhoneActivity.mainActivityClass as Class<out Activity>)
                activity.finish()
            }

            activity.lifecycleScope.launch {
                // The !! and cast throw if openid is missing. Removing it keeps it out of the
                // JSON, because it is sent as its own argument.
                val id = params.remove("openid")!! as String
                val paramsJson = GsonUtils.getGson().toJson(params)
                // Locale.ROOT makes the media name lowercase the same way on any device locale,
                // for example QQ becomes "qq".
                val info = try {
                    xjHttpApi.thirdLogin(
                        id,
                        paramsJson,
                        media.name.lowercase(Locale.ROOT),
                    )
                } catch (e: Exception) {
                    // Network errors are handed to handleHttpError, and the login stops there.
                    XJUtils2.handleHttpError(e, null)
                    return@launch
                }
                if (info.status == 1) {
                    // Status 1 with null data does nothing.
                    info.data?.let {
                        innerSuccess(it)
                    }
                } else {
                    ToastUtils.showShort(info.msg)
                }
            }
        }
    }
}
