/*
 * Completes a third-party sign-in by sending the profile as JSON, with its openid and platform
 * token, and storing the returned user. If the server user name differs from the filtered profile
 * name, it renames the user, then saves the platform code and VIP info and closes the login
 * screen. run is a suspend function; the rename runs on the IO dispatcher with loading UI around
 * it. A failed request or a status other than 1 ends the flow early, and a failed rename replaces
 * the stored user with an empty UserInfo.
 */
package com.zenverex.emulator64.activities

import android.util.Log
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenverex.emulator64.R
import com.zenverex.emulator64.inet.xjHttpService
import com.zenverex.emulator64.utils.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ThirdLoginFlow(
   private val thirdPartyInfo: Map<String, Any?>,
   private val tokens: Map<SHARE_MEDIA, Any?>,
   private val platform: SHARE_MEDIA,
   private val activity: LoginActivity,
){
   /**
    * A missing openid or token is caught by the first try and logged, but a missing or non-String
    * name throws out of run.
    */
   suspend fun run(scope: CoroutineScope) {
      val json = Gson().toJson(thirdPartyInfo)
      val r: BaseResp<UserInfo> = try {
         xjHttpService.thirdLogin(thirdPartyInfo["openid"]!! as String, json, tokens[platform]!! as String)
      } catch (e: Exception) {
         XJUtils2.logException(e, null)
         return
      }

      // Status 1 means success; any other value shows the server message and stops.
      if (r.status != 1) {
         ToastUtils.showShort(r.msg)
         return
      }

      // Null data ends the flow silently without storing anything.
      val userInfo = r.data ?: return

      MMKVUtils.updateUserInfo(userInfo)

      // Keep only the characters allowed in a user name
      val s = (thirdPartyInfo["name"]!! as String).filter { RegexUtils.isMatch("[a-zA-Z0-9_\\-\\.\\x{4e00}-\\x{9fa5}]", it.toString()) }
      // When the filtered third-party name differs from the server name, the server name is
      // changed to the filtered name.
      if (userInfo.username != s) {
         scope.logger().log(Log.INFO, "need upload avatar")

         activity.showLoading(activity.getString(R.string.syncing_avatar))
         // r1 is null when the request or its handling throws.
         val r1 = withContext(Dispatchers.IO) {
            try {
               xjHttpService.modify(username = s)
            } catch (e: Exception) {
               XJUtils2.logException(e, null)
               return@withContext null
            }.also { r1 ->
               try {
                  when (r1.status) {
                     // A successful change with no data sets the user name to null.
                     1 -> userInfo.username = r1.data?.username
                     else -> ToastUtils.showShort(r1.msg)
                  }
               } catch (e: Exception) {
                  XJUtils2.logException(e, null)
                  return@withContext null
               }
            }
         }

         // Dismissed on every path out of the IO block, including failures.
         activity.dismissLoading()

         // Name sync failed: clear the stored user
         if (r1 == null || r1.status != 1) {
            MMKVUtils.updateUserInfo(UserInfo())
            return
         }

         scope.logger().log(Log.INFO, "upload user name success")
      } else scope.logger().log(Log.INFO, "same name. cancel modify")

      // Saved again so a name changed by the rename persists.
      MMKVUtils.updateUserInfo(userInfo)
      // WeChat is stored as 0, QQ as 3 and any other platform as -1.
      MMKVUtils.userPlatform = when (platform) {
         SHARE_MEDIA.WEIXIN -> 0
         SHARE_MEDIA.QQ -> 3
         else -> -1
      }
      MMKVUtils.userVipInfo = UserVipInfo(1)
      // Shows the message from the login response, not the rename response.
      ToastUtils.showShort(r.msg)
      activity.finish()
   }
}
