/*
 * Retrofit interface of suspend endpoints for third-party login, channel binding, version checks,
 * uploads, feedback, VIP status, payment items and rewards. Beside Retrofit's own annotations,
 * most methods carry an XJForm holding extra request settings. Every method returns a BaseResp
 * wrapper. Most are form-encoded POSTs, while upload and gameFeedback are multipart, and upload
 * has no XJForm at all. Paths begin with a slash, so Retrofit resolves them against the base URL's
 * host and drops any path in that URL.
 */
package com.valranex.common.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheckUpdateResp
import com.valranex.common.entities.ClientItemInfo
import com.valranex.common.entities.OpenVipInfo
import com.valranex.common.entities.PlatHelpResp
import com.valranex.common.entities.RespUpload
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserRewardInfoResp
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface XXJJPPService {
    /**
     * Sets sign and usePlatform but not useToken, unlike the channel calls below; the login data
     * comes back as BaseResp<UserInfo>.
     */
    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/thirdlogin")
    suspend fun thirdLogin(
        @Field("thirduid") thirdUid: String
    ): BaseResp<UserInfo>

    /**
     * 渠道绑定
     */
    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/{api}")
    suspend fun channelBind(
        @Path("api") api: String,
        @Field("carrierId") carrierId: String?,
        @Field("phone") phone: String?,
        @Field("thirduid") thirdUid: String
    ): BaseResp<Unit>

    /**
     * 渠道解绑
     */
    @XJForm(action = "null", model = "null", sign = 1, usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/{api}")
    suspend fun channelLogout(
        @Path("api") api: String,
        @Field("thirduid") thirdUid: String
    ): BaseResp<Unit>

    /**
     * Has no sign or useToken flags; the token travels as an ordinary form field instead.
     */
    @XJForm(action = "null", model = "null", usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/sdkmobilelogin")
    suspend fun sdkMobileLogin(
        @Field("token") token: String
    ): BaseResp<UserInfo>
    /**
     * useCache 1 is shared only with platHelp; getUserRewardInfo uses 2 and every other method
     * keeps the default 0.
     */
    @XJForm(action = "null", model = "null", useCache = 1, usePlatform = true)
    @FormUrlEncoded
    @POST("/index/index/contactinfo")
    suspend fun contactInfo(
        @Field("lang") lang: String
    ): BaseResp<List<ClientItemInfo>>

    /**
     * 检查版本更新
     */
    @XJForm(
        action = "null",
        model = "null",
        notRecordStatus = [0, 1]
    )
    /**
     * notRecordStatus [0, 1] replaces the default [1], so status 0 is also kept out of the local
     * error record. No platform, token or sign flags are set.
     */
    @FormUrlEncoded
    @POST("/api/index/packageupdate")
    suspend fun checkVersion(
        @Field("agreement") agreement: String,
        @Field("ver") version: String,
        @Field("language") language: String,
        @Field("channel") channel: String
    ): BaseResp<CheckUpdateResp>

    /**
     * 上传日志
     */
    @Multipart
    @POST("/index/ajax/uploadgamelog")
    suspend fun upload(
        @Part body: MultipartBody.Part
    ): BaseResp<RespUpload>

    /**
     * 游戏反馈
     */
    @XJForm(action = "null", model = "null", useToken = true)
    @Multipart
    @POST("/api/index/gamefeedback")
    suspend fun gameFeedback(
        @Part("type") type: Int,
        @Part("platform") platform: Int,
        @Part("app_id") appId: String,
        @Part("info") remark: String,
        @Part("attach") images: String?
    ): BaseResp<Unit>

    /**
     * 退出
     */
    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/logout")
    suspend fun logout(
        @Field("ignore") ignore: String?
    ): BaseResp<*>

    /**
     * 查询用户状态
     */
    @XJForm(action = "user_satus", model = "null", notRecordStatus = [0, 1, 2, 3], usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/user")
    suspend fun getVipStatus(
        @Field("lang") lang: String
    ): BaseResp<*>

    /**
     * Uses the same path and XJForm settings as getVipStatus, but also sends app_id, agreement and
     * channel and types the data as OpenVipInfo. The order of Retrofit annotations has no effect.
     */
    @FormUrlEncoded
    @POST("/index/index/user")
    @XJForm(action = "user_satus", model = "null", notRecordStatus = [0, 1, 2, 3], usePlatform = true, useToken = true)
    suspend fun needVip(
        @Field("app_id") appId: String,
        @Field("lang") lang: String,
        @Field("agreement") agreement: String,
        @Field("channel") channel: String
    ): BaseResp<OpenVipInfo>

    /**
     * 关闭代扣
     */
    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/closededuction")
    suspend fun closeDeduction(@Field("ignore") ignore: String?): BaseResp<*>

    /**
     * notRecordStatus [0] replaces the default [1], so here status 1 errors are recorded and
     * status 0 ones are not.
     */
    @FormUrlEncoded
    @POST("/index/index/forexchange")
    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true, notRecordStatus = [0])
    suspend fun forExchange(@Field("counter") counter: String): BaseResp<*>

    /**
     * Either MAC may be null and is then left out of the form. The path has fixed segments after
     * getpayitem.
     */
    @XJForm(action = "null", model = "null", usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/getpayitem/main/assets")
    suspend fun getPayItem(
        @Field("wired_mac") wiredMac: String?,
        @Field("wireless_mac") wirelessMac: String?,
        @Field("lang") lang: String
    ): BaseResp<OpenVipInfo>

    /**
     * The xj_cache header is chosen per call; Retrofit sends no header when useCache is null. The
     * annotation separately sets useCache = 2.
     */
    @XJForm(action = "null", model = "null", useCache = 2, usePlatform = true, useToken = true)
    @FormUrlEncoded
    @POST("/index/index/getuserrewardinfo")
    suspend fun getUserRewardInfo(
        @Header("xj_cache") useCache: Boolean?,
        @Field("ignore") ignore: String?
    ): BaseResp<UserRewardInfoResp>

    /**
     * The wire names differ from the Kotlin names: field k carries pageIndex and field type
     * carries time.
     */
    @XJForm(action = "null", model = "null", usePlatform = true, useCache = 1)
    @FormUrlEncoded
    @POST("/index/index/plathelp")
    suspend fun platHelp(
        @Field("k") pageIndex: Int,
        @Field("type") time: String
    ): BaseResp<List<PlatHelpResp>>
}
