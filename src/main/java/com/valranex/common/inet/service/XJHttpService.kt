/*
 * Declares the Retrofit suspend calls for the main client API. Every method posts to the same
 * /clientapi/ path, and all except modifyAvatar send a form-encoded body, so the XJForm values and
 * field names are the only per-call differences the declarations show. Each call resumes with a
 * BaseResp envelope whose type argument names the payload. Several calls take a nullable ignore
 * field; because Retrofit drops null @Field values, passing null sends no such field.
 */
package com.valranex.common.inet.service

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.AdConfig
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseInfoResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CloudConfig
import com.valranex.common.entities.ContactUs
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.entities.GameInfoResp
import com.valranex.common.entities.GameListResp
import com.valranex.common.entities.Generalize
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.LangGameName
import com.valranex.common.entities.SearchRankResp
import com.valranex.common.entities.UpGame
import com.valranex.common.entities.UploadBaseResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.XJForm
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
     * The single gameid field is required; this call, the typed gameList and searchRank set
     * useCache to 1, whereas baseInfo uses 2.
     */
    @XJForm(useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameInfo(@Field("gameid") gameId: String): BaseResp<GameInfoResp>

    /**
     * Every filter defaults to null and Retrofit leaves null fields out, so gameList(page = 1,
     * pageSize = 20) sends only page=1 and pagesize=20. page and pageSize have no default and are
     * always sent.
     */
    @XJForm(useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameList(
        @Field("language") language: String? = null,
        @Field("categoryid") categoryId: String? = null,
        @Field("emuType") emuType: String? = null,
        @Field("orderby") orderBy: String? = null,
        @Field("emulatorid") emulatorId: String? = null,
        @Field("rank") rank: String? = null,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int,
        @Field("classfy_id") classfyId: String? = null,
        @Field("keyword") keyword: String? = null,
        @Field("downloadrec") downloadRec: Int? = null
    ): BaseResp<GameListResp>

    /**
     * Overload that sends one form field per map entry and, unlike the typed overload, sets no
     * useCache. Retrofit throws IllegalArgumentException when the map, or any key or value in it,
     * is null.
     */
    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameList(@FieldMap params: Map<String, String>?): BaseResp<GameListResp>

    /**
     * This endpoint names its page-size field pagecount rather than the pagesize used by gameList,
     * so the two paging shapes cannot be swapped.
     */
    @XJForm(useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun searchRank(
        @Field("type") type: Int,
        @Field("page") page: Int, @Field("pagecount") pageCount: Int
    ): BaseResp<List<SearchRankResp>>

    /**
     * cache goes out as the xj_cache request header, rendered as true or false, and a null value
     * omits the header entirely.
     */
    @XJForm(useCache = 2)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun baseInfo(
        @Header("xj_cache") cache: Boolean?,
        @Field("ignore") ignore: String?
    ): BaseResp<BaseInfoResp>

    /**
     * Its XJForm sets no attributes, so this call differs from contactUs and adConfig only in
     * those annotation values and its field.
     */
    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun homePage(@Field("ignore") ignore: String?): BaseResp<List<Generalize>>

    /**
     * Password sign-in with model "user" and no useToken. The UserInfo payload matches that of the
     * other sign-in, register, bind and profile calls below.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun login(
        @Field("username") userName: String,
        @Field("password") password: String
    ): BaseResp<UserInfo>

    /**
     * bindThird sends the same three fields, but with useToken = true.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun thirdLogin(
        @Field("openid") openId: String,
        @Field("extinfo") extInfo: String,
        @Field("platform") platform: String
    ): BaseResp<UserInfo>

    /**
     * Sets an action but no model, and needs only the app id.
     */
    @XJForm(action = "getlangamename")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getLangGameName(@Field("appid") appId: String): BaseResp<List<LangGameName>>

    /**
     * Sends the code with useToken = true. The payload is typed Any, so its shape is left to the
     * caller to inspect.
     */
    @XJForm(action = "codeexchange", model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun codeExchange(
        @Field("code") code: String
    ): BaseResp<Any>

    /**
     * Sends no password; mobileRegister sends these same two fields plus a password.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun mobileLogin(
        @Field("mobile") mobile: String,
        @Field("smscode") smsCode: String
    ): BaseResp<UserInfo>

    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun mobileRegister(
        @Field("mobile") mobile: String,
        @Field("smscode") smsCode: String,
        @Field("password") password: String
    ): BaseResp<UserInfo>

    /**
     * The emailed code goes in a field named code, while the mobile calls name theirs smscode.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun emailRegister(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): BaseResp<UserInfo>

    /**
     * The account goes in a single account field rather than separate email or mobile fields.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun findPassword(
        @Field("account") account: String,
        @Field("code") code: String,
        @Field("password") password: String
    ): BaseResp<UserInfo>

    /**
     * event is optional and omitted when null, while getRegisterEmailCode sends the email field
     * alone.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getEmailCode(
        @Field("email") email: String,
        @Field("event") event: String?
    ): BaseResp<Unit>

    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getSmsCode(@Field("mobile") mobile: String): BaseResp<Unit>

    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getRegisterEmailCode(@Field("email") email: String): BaseResp<Unit>

    /**
     * The bind calls use useToken = true. password is nullable here, so it is sent only when the
     * caller supplies one.
     */
    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun bindEmail(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String?
    ): BaseResp<UserInfo>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("smscode") smsCode: String,
        @Field("password") password: String?
    ): BaseResp<UserInfo>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun bindThird(
        @Field("openid") openId: String,
        @Field("extinfo") extInfo: String,
        @Field("platform") platform: String
    ): BaseResp<UserInfo>

    /**
     * The declared fields carry only a password and no account identifier.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun register(@Field("password") password: String): BaseResp<UserInfo>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun userInfo(@Field("ignore") ignore: String?): BaseResp<UserInfo>

    /**
     * Both fields default to null and null fields are omitted, so modify(sex = 1) sends only
     * sex=1, and a call with no arguments sends an empty form body.
     */
    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun modify(
        @Field("sex") sex: Int? = null,
        @Field("username") username: String? = null
    ): BaseResp<UserInfo>

    @XJForm(model = "user", useToken = true)
    @Multipart
    @POST("/clientapi/")
    suspend fun modifyAvatar(@Part file: MultipartBody.Part): BaseResp<UserInfo>

    /**
     * Paged with a pagesize field, whereas uploadList uses pagecount.
     */
    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteList(
        @Field("page") page: Int, @Field("pagesize") pageSize: Int
    ): BaseResp<List<IGameInfo>>

    /**
     * The Void payload leaves only the envelope to read.
     */
    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteUpdate(@Field("gameid") gameId: String): BaseResp<Void>

    /**
     * The payload is typed Any. notRecordStatus lists 1 and 2 here, compared with 0 and 1 on
     * sysconfig and -1 and 1 on archiveShareBeforeCheck.
     */
    @XJForm(model = "user", useToken = true, notRecordStatus = [1, 2])
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteCheck(@Field("gameid") gameId: String): BaseResp<Any>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun uploadDel(@Field("gameid") gameId: String): BaseResp<Void>

    /**
     * Paging here uses pagecount, like searchRank.
     */
    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun uploadList(
        @Field("page") page: Int,
        @Field("pagecount") pageCount: Int
    ): BaseResp<List<UpGame>>


    /**
     * Uses model "user" without useToken.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun contactUs(@Field("ignore") ignore: String?): BaseResp<ContactUs>

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun adConfig(@Field("channel") channel: String): BaseResp<AdConfig>


    /**
     * The only call with model "comment"; it sends the game id and a digg string.
     */
    @XJForm(model = "comment", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun submitDigg(
        @Field("gameid") gameId: String,
        @Field("digg") digg: String
    ): BaseResp<Void>

    /**
     * Sets useToken but neither model nor action.
     */
    @XJForm(useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun toStar(
        @Field("gameid") gameId: String,
        @Field("comment") comment: String
    ): BaseResp<Void>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getUploadBase(@Field("ignore") ignore: String?): BaseResp<UploadBaseResp>

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun accountWithDraw(@Field("ignore") ignore: String?): BaseResp<Unit>

    /**
     * uid and ticket are optional and omitted when null, so with both null only gameid is sent.
     */
    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun downFile(
        @Field("gameid") gameId: String,
        @Field("uid") uid: String?,
        @Field("ticket") ticket: String?
    ): BaseResp<DownFileResp>

    /**
     * Has no useToken; comments are paged with page and pagesize.
     */
    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getComment(
        @Field("gameid") gameId: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): BaseResp<List<GameDiscussItem>>

    @XJForm(notRecordStatus = [0, 1])
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun sysconfig(@Field("ignore") ignore: String?): BaseResp<CloudConfig>

    /**
     * Each archive_* call below picks its operation through the XJForm action value. All of them
     * set useToken = true except archiveShareSearch.
     */
    @XJForm(useToken = true, action = "archive_all_list")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveAllList(@Field("ignore") ignore: String?): BaseResp<List<ArchiveGame>>

    /**
     * kernel_name is an optional filter dropped when null. The payload reuses the Archive type
     * from the db.table package.
     */
    @XJForm(useToken = true, action = "archive_list")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveList(
        @Field("gameid") gameId: String,
        @Field("kernel_name") kernelName: String?,
        @Field("page") pageNo: Int,
        @Field("pagesize") pageSize: Int
    ): BaseResp<List<Archive>>

    /**
     * This call addresses archives by gameid, while archiveDelete, archiveRename and
     * archiveRestore address a single archive by md5.
     */
    @XJForm(useToken = true, action = "archive_all_delete")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveAllDelete(@Field("gameid") gameId: String): BaseResp<Void>

    @XJForm(useToken = true, action = "archive_delete")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveDelete(@Field("md5") md5: String): BaseResp<Void>

    @XJForm(useToken = true, action = "archive_rename")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveRename(
        @Field("md5") md5: String,
        @Field("archive_name") archiveName: String
    ): BaseResp<Void>

    /**
     * Returns the same ArchiveResp payload as archiveShareDownload.
     */
    @XJForm(useToken = true, action = "archive_restore")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveRestore(@Field("md5") md5: String): BaseResp<ArchiveResp>

    /**
     * The payload is itself a BaseResp envelope, so the check result sits one level inside the
     * outer response.
     */
    @XJForm(useToken = true, action = "archive_share_before_check", notRecordStatus = [-1, 1])
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareBeforeCheck(
        @Field("gameid") gameId: String,
        @Field("md5") md5: String
    ): BaseResp<BaseResp<Unit>>

    @XJForm(useToken = true, action = "archive_share_delete")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareDelete(@Field("share_id") shareId: String): BaseResp<Void>

    @XJForm(action = "archive_share_download", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareDownload(
        @Field("gameid") gameId: String,
        @Field("md5") md5: String
    ): BaseResp<ArchiveResp>

    /**
     * Has no useToken. gameid, kernel_name and share_user are optional filters dropped when null,
     * while orderby is always sent.
     */
    @XJForm(action = "archive_share_search")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareSearch(
        @Field("gameid") gameId: String?,
        @Field("page") pageNo: Int,
        @Field("pagesize") pageSize: Int,
        @Field("orderby") orderBy: String,
        @Field("kernel_name") kernelName: String?,
        @Field("share_user") shareUser: String?
    ): BaseResp<List<ArchiveResp>>
}
