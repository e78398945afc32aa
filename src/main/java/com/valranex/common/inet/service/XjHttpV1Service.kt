/*
 * Declares the client's form-post API to one server path as a Retrofit interface: every call is a
 * suspending POST to /clientapi/, with a URL-encoded body built from the method's @Field or
 * @FieldMap arguments. The path never changes, so two calls differ on the wire only in their form
 * fields and in whatever is made of each method's XJForm values (action, model, useToken,
 * useCache, notRecordStatus). The methods are independent of one another. The interface holds no
 * state and needs no call order, and each reply is decoded into the declared response type by the
 * Retrofit instance that creates the service.
 */
package com.valranex.common.inet.service

import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CheatResp
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.GameInfoResp
import com.valranex.common.entities.GameKeysListResp
import com.valranex.common.entities.GameRoleListResp
import com.valranex.common.entities.GameStageFileResp
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.entities.GetKeyInfoResp
import com.valranex.common.entities.LangGameName
import com.valranex.common.entities.Prepared
import com.valranex.common.entities.v1.ArcadeForSourceResp
import com.valranex.common.entities.v1.ArchiveRestoreResp
import com.valranex.common.entities.v1.BaseInfoResp
import com.valranex.common.entities.v1.Digg
import com.valranex.common.entities.v1.DownFileRespV1
import com.valranex.common.entities.v1.EmulatorUpdateResp
import com.valranex.common.entities.v1.FavoriteListResp
import com.valranex.common.entities.v1.GameListResp
import com.valranex.common.entities.v1.HandlePrompt
import com.valranex.common.entities.v1.HelpItem
import com.valranex.common.entities.v1.HotKeywordResp
import com.valranex.common.entities.v1.SpecialInfo
import com.valranex.common.entities.v1.SpecialResp
import com.valranex.common.entities.v1.UserInfoResp
import com.valranex.common.inet.XJForm

import kotlin.Unit

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface XjHttpV1Service {
    @XJForm(useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun baseInfo(@Field("ignore") ignore: String?): BaseInfoResp?

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameList(
        @Field("language") language: String?,
        @Field("categoryid") categoryid: String?,
        @Field("emuType") emuType: String?,
        @Field("orderby") orderby: String?,
        @Field("emulatorid") emulatorid: String?,
        @Field("rank") rank: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("classfi_id") classfi_id: String?,
        @Field("keyword") keyword: String?,
        @Field("carfree") carfree: Int?,
        @Field("ucpinyin") ucpinyin: String?,
        @Field("specialid") specialid: String?
    ): GameListResp?

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameList(@FieldMap map: Map<String, String>?): GameListResp?

    @XJForm(action = "get_game_tips")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getGameTips(@Field("gameid") gameid: String): HandlePrompt?

    @XJForm(action = "gamestagelist")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameStageList(
        @Field("gameid") gameid: String,
        @Field("emucore") emucore: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<GameStageListResp>>?

    @XJForm(action = "gamestagefile", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameStageFile(@Field("stage_id") stageId: Int): BaseResp<GameStageFileResp?>?

    @XJForm(useToken = true, useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameInfo(@Field("gameid") gameid: String?): GameInfoResp?

    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun downFile(
        @Field("gameid") gameid: String,
        @Field("uid") uid: String?,
        @Field("ticket") ticket: String?,
        @Field("login_status") loginStatus: Int?
    ): DownFileRespV1?


    @XJForm(model = "user", notRecordStatus = [0, 1, 2], useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteCheck(@Field("gameid") gameid: String): BaseResp<Unit>?

    @XJForm(model = "user", notRecordStatus = [0, 1, 2], useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteUpdate(@Field("gameid") gameid: String): BaseResp<Unit>?

    @XJForm(action = "stat", model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun statisticsStart(
        @Field("gameid") gameid: String,
        @Field("type") type: String,
        @Field("equipment") equipment: String
    ): BaseResp<Unit>?

    @XJForm(action = "search_psp_setting", useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun searchPspSetting(
        @Field("gameid") gameid: String,
        @Field("keyword") keyword: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("equipment") equipment: String,
        @Field("orderby") orderby: String,
        @Field("certify") certify: String
    ): BaseResp<List<Prepared>>?

    @XJForm(notRecordStatus = [-1, 1], useToken = true, model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun favoriteList(
        @Field("emulatorid") emulatorid: String?,
        @Field("newapi") newapi: Int,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): FavoriteListResp?


    @XJForm(action = "downfile", model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun downFileV2(
        @Field("gameid") gameid: String,
        @Field("uid") uid: String?,
        @Field("ticket") ticket: String?,
        @Field("login_status") loginStatus: Int?
    ): DownFileResp?


    @XJForm(model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun register(
        @Field("password") password: String,
        @Field("username") username: String?,
        @Field("sex") sex: String?,
        @Field("birthday") birthday: String?,
        @Field("mobile") mobile: String?
    ): UserInfoResp?

    @XJForm(useToken = true, model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun ticket(@Field("ignore") ignore: String?): UserInfoResp?

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun cheatList(
        @Field("gameid") gameid: String, @Field("emucore") emucore: String, @Field("page") page: Int,
        @Field("pagesize") pagesize: Int, @Field("ismine") ismine: Int, @Field("type") type: Int?
    ): BaseResp<List<CheatResp>?>?

    @XJForm(action = "cheatlist", model = "user")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun cheatListNoLogin(
        @Field("gameid") gameid: String,
        @Field("emucore") emucore: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("ismine") ismine: Int?,
        @Field("type") type: Int?
    ): BaseResp<List<CheatResp>?>?

    @XJForm(action = "cheat_share_search")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun cheatShareSearch(
        @Field("gameid") gameid: String,
        @Field("share_user") shareUser: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("keyword") keyword: String?,
        @Field("orderby") orderby: String?,
        @Field("uid") uid: String?,
        @Field("ticket") ticket: String?
    ): BaseResp<List<CheatResp>>?

    @XJForm(action = "cheat_share", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun shareCheat(
        @Field("gameid") gameid: String,
        @Field("cheat_name") cheatName: String,
        @Field("cheat_content") cheatContent: String,
        @Field("md5") md5: String
    ): BaseResp<CheatResp>?

    @XJForm(useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun special(@Field("page") page: Int, @Field("pagesize") pagesize: Int): SpecialResp?

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun specialInfo(
        @Field("id") id: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): SpecialInfo?

    @XJForm(model = "comment", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun submitDigg(
        @Field("gameid") gameid: String,
        @Field("digg") digg: String,
        @Field("type") type: String
    ): Digg?

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun cheatUpload(
        @Field("gameid") gameid: String,
        @Field("emucore") emucore: String,
        @Field("codestr") codestr: String,
        @Field("name") name: String
    ): BaseResp<CheatResp?>?

    @XJForm(model = "user", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun cheatop(
        @Field("gameid") gameid: String,
        @Field("id") id: String,
        @Field("type") type: String
    ): BaseResp<Any?>?

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun hotKeyword(
        @Field("num") num: Int,
        @Field("keyword") keyword: String?
    ): HotKeywordResp?

    @XJForm
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun arcadeForSource(@Field("keyword") keyword: String): BaseResp<List<ArcadeForSourceResp>?>?

    @XJForm(action = "course_list", useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun courseList(
        @Field("ad_id") ad_id: String?,
        @Field("pid") pid: Int?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<HelpItem>>?

    @XJForm(action = "emulator_update", useCache = 1)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun emulatorUpdate(@Field("type") type: String?): EmulatorUpdateResp?

    @XJForm(action = "getlangamename")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getLangGameName(@Field("appid") appid: String): BaseResp<List<LangGameName>?>?

    @XJForm(action = "archive_list", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveList(
        @Field("gameid") gameid: String,
        @Field("kernel_name") kernel_name: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<Archive>?>?

    @XJForm(action = "archive_delete", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveDelete(@Field("md5") md5: String): BaseResp<Void?>?

    @XJForm(notRecordStatus = [1, -1], useToken = true, action = "archive_share_before_check")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareBeforeCheck(
        @Field("gameid") gameid: String,
        @Field("md5") md5: String
    ): BaseResp<Unit?>?

    @XJForm(action = "archive_restore", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveRestore(@Field("md5") md5: String): ArchiveRestoreResp?

    @XJForm(action = "archive_share_download", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareDownload(
        @Field("gameid") gameid: String,
        @Field("md5") md5: String
    ): ArchiveRestoreResp?

    @XJForm(action = "gamerolelist")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameRoleList(@Field("gameid") gameid: String): BaseResp<List<GameRoleListResp>?>?

    @XJForm(action = "getkeyinfo", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun getKeyInfo(@Field("spriteid") spriteid: String): BaseResp<GetKeyInfoResp?>?

    @XJForm(action = "gamekeyslist")
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun gameKeysList(
        @Field("gameid") gameid: String,
        @Field("roleid") roleid: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): BaseResp<List<GameKeysListResp>?>?

    @XJForm(action = "archive_share_delete", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareDelete(@Field("share_id") share_id: String): BaseResp<Void?>?

    @XJForm(action = "archive_share_search", useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun archiveShareSearch(
        @Field("gameid") gameid: String?,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int,
        @Field("orderby") orderby: String,
        @Field("kernel_name") kernel_name: String?,
        @Field("share_user") share_user: String?
    ): BaseResp<List<ArchiveResp>?>?

    @XJForm(useToken = true)
    @FormUrlEncoded
    @POST("/clientapi/")
    suspend fun myArchiveGameId(@Field("ignore") ignore: String?): BaseResp<List<ArchiveGame>?>?
}
