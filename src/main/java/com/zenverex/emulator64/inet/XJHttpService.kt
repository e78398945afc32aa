/*
 * Declares the main client API as suspending Retrofit calls, each returning a nullable BaseResp
 * around its payload. Every call posts to the same /clientapi/ path, so calls differ only in their
 * form fields and their XJForm attributes (action, model, useCache, useToken, notRecordStatus).
 * The calls cover game lists and details, rankings, favorites, uploads, comments and ratings,
 * account registration, login and binding, and save-archive backup, restore and sharing. All but
 * modifyAvatar are form-encoded; modifyAvatar sends a multipart avatar part.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.LangGameName
import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.XJForm
import com.zenverex.emulator64.entities.AdConfig
import com.zenverex.emulator64.entities.BaseInfoResp
import com.zenverex.emulator64.entities.CloudConfig
import com.zenverex.emulator64.entities.ContactUs
import com.zenverex.emulator64.entities.DownFileResp
import com.zenverex.emulator64.entities.GameDiscussItem
import com.zenverex.emulator64.entities.GameInfoResp
import com.zenverex.emulator64.entities.GameListResp
import com.zenverex.emulator64.entities.Generalize
import com.zenverex.emulator64.entities.SearchRankResp
import com.zenverex.emulator64.entities.UpGame
import com.zenverex.emulator64.entities.UploadBaseResp
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface XJHttpService {

    /**
     * 基础信息
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm
    suspend fun baseInfo(@Header("xj_cache") cache: Boolean, @Field("ignore") ignore: String?): BaseResp<BaseInfoResp>?

    /**
     * 游戏列表
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(useCache = 1)
    suspend fun gameList(
        @Field("language") language: String?,
        @Field("categoryid") categoryid: String?,
        @Field("emuType") emuType: String?,
        @Field("orderby") orderby: String?,
        @Field("emulatorid") emulatorid: String?,
        @Field("rank") rank: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("classfy_id") classfyId: String?,
        @Field("keyword") keyword: String?
    ): BaseResp<GameListResp>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm
    suspend fun gameList(
        @FieldMap fields: Map<String, String>?
    ): BaseResp<GameListResp>?

    /**
     * 首页广告
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm
    suspend fun homePage(
        @Field("ignore") ignore: String?
    ): BaseResp<MutableList<Generalize>?>?

    /**
     * 游戏详情
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(useCache = 1, useToken = true)
    suspend fun gameInfo(@Field("gameid") gameid: String): BaseResp<GameInfoResp>?

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(useCache = 1)
    suspend fun searchRank(
        @Field("type") type: Int,
        @Field("page") page: Int,
        @Field("pagecount") pagecount: Int
    ): BaseResp<MutableList<SearchRankResp>?>?

    /**
     * 无线广告配置
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm
    suspend fun adConfig(
        @Field("channel") channel: String
    ): BaseResp<AdConfig?>?

    /**
     * 收藏游戏
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun favoriteUpdate(@Field("gameid") gameid: String): BaseResp<Void?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", notRecordStatus = [1, 2], useToken = true)
    suspend fun favoriteCheck(@Field("gameid") gameid: String): BaseResp<Any?>?

    /**
     * 游戏收藏列表
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun favoriteList(
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<IGameInfo>?>?

    /**
     * 获取游戏列表，游戏专属多语言
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "getlangamename")
    suspend fun getLangGameName(
        @Field("appid") appid: String
    ): BaseResp<MutableList<LangGameName>?>?

    /**
     * 获取云端配置
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(notRecordStatus = [0, 1], useToken = true)
    suspend fun sysconfig(
        @Field("ignore") ignore: String?
    ): BaseResp<CloudConfig>?

    /**
     * 上传游戏基础配置
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun getUploadBase(
        @Field("ignore") ignore: String?
    ): BaseResp<UploadBaseResp?>?

    /**
     * 我上传的游戏列表
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun uploadList(
        @Field("page") page: Int,
        @Field("pagecount") pagecount: Int
    ): BaseResp<MutableList<UpGame>?>?

    /**
     * 删除我上传的游戏
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun uploadDel(
        @Field("gameid") gameid: String
    ): BaseResp<Void?>?

    /**
     * 联系我们
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun contactUs(
        @Field("ignore") ignore: String?
    ): BaseResp<ContactUs?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun downFile(
        @Field("gameid") gameid: String,
        @Field("uid") uid: String?,
        @Field("ticket") ticket: String?
    ): BaseResp<DownFileResp?>?

    //游戏评论列表
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(useToken = true)
    suspend fun getComment(
        @Field("gameid") gameid: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<MutableList<GameDiscussItem>?>?

    //游戏评分
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(useToken = true)
    suspend fun toStar(
        @Field("gameid") gameid: String,
        @Field("comment") comment: String
    ): BaseResp<Void>?

    //注销账号
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun accountWithDraw(
        @Field("ignore") ignore: String?
    ): BaseResp<Unit>?

    //注册
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun register(
        @Field("password") password: String
    ): BaseResp<UserInfo?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "comment", useToken = true)
    suspend fun submitDigg(
        @Field("gameid") gameid: String,
        @Field("digg") digg: String
    ): BaseResp<Void>?


    //头像上传
    @Multipart
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun modifyAvatar(
        @Part avatar: MultipartBody.Part
    ): BaseResp<UserInfo?>?


    //修改用户信息
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun modify(
        @Field("sex") sex:Int? = null,
        @Field("username") username:String? = null
    ): BaseResp<UserInfo?>?


    //用户信息
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun userInfo(
        @Field("ignore") ignore: String?
    ): BaseResp<UserInfo?>?


    //邮箱注册，邮箱，密码，code验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun emailRegister(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): BaseResp<UserInfo?>?


    //获取注册邮件验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun getRegisterEmailCode(
        @Field("email") email: String
    ): BaseResp<Unit>?


    //获取注册短信验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun getSmsCode(
        @Field("mobile") mobile: String
    ): BaseResp<Unit>?


    //获取邮箱验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun getEmailCode(
        @Field("email") email: String,
        @Field("event") event: String?
    ): BaseResp<Unit>?


    //重置密码，账号，密码，code验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun findPassword(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): BaseResp<UserInfo?>?


    //手机注册，手机号，密码，smscode验证码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun mobileRegister(
        @Field("mobile") mobile: String,
        @Field("smscode") smscode: String,
        @Field("password") password: String
    ): BaseResp<UserInfo?>?


    //第三方登录
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun thirdLogin(
        @Field("openid") openid: String,
        @Field("extinfo") extinfo: String,
        @Field("platform") platform: String
    ): BaseResp<UserInfo?>?


    //第三方登录绑定
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun bindThird(
        @Field("openid") openid: String,
        @Field("extinfo") extinfo: String,
        @Field("platform") platform: String
    ): BaseResp<UserInfo?>?


    //登录接口，用户名或手机号，密码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): BaseResp<UserInfo?>?


    //手机绑定接口，手机号，验证码，密码
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("smscode") smscode: String,
        @Field("password") password: String? = null
    ): BaseResp<UserInfo?>?


    //邮箱
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(model = "user", useToken = true)
    suspend fun bindEmail(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String? = null
    ): BaseResp<UserInfo?>?


    /**
     * 存档
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_restore", useToken = true)
    suspend fun archiveRestore(@Field("md5") md5: String): BaseResp<ArchiveResp?>?


    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_delete", useToken = true)
    suspend fun archiveDelete(@Field("md5") md5: String): BaseResp<Void?>?


    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_list", useToken = true)
    suspend fun archiveList(
        @Field("gameid") gameid: String,
        @Field("kernel_name") kernelName: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<Archive>?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_all_list", useToken = true)
    suspend fun archiveAllList(@Field("ignore") empty: String?): BaseResp<List<Archive>?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_all_delete", useToken = true)
    suspend fun archiveAllDelete(@Field("gameid") gameid: String): BaseResp<Void?>?

    /**
     * 存档分享
     */
    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_share_delete", useToken = true)
    suspend fun archiveShareDelete(@Field("share_id") shareId: String): BaseResp<Void?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_share_search", useToken = true) // 其它人的所有分享存档
    suspend fun archiveShareSearch(
        @Field("gameid") gameid: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("orderby") orderby: String,
        @Field("kernel_name") emulatorid: String?,
        @Field("share_user") shareUser: String?
    ): BaseResp<MutableList<ArchiveResp>?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_share_download", useToken = true) //下载别人的分享存档
    suspend fun archiveShareDownload(
        @Field("gameid") gameid: String,
        @Field("md5") md5: String
    ): BaseResp<ArchiveResp?>?

    @FormUrlEncoded
    @POST("/clientapi/")
    @XJForm(action = "archive_share_before_check", useToken = true)
    suspend fun archiveShareBeforeCheck(
        @Field("gameid") gameid: String,
        @Field("md5") md5: String
    ): BaseResp<BaseResp<Unit>?>?


}
