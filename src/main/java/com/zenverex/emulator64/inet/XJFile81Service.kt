/*
 * Declares two multipart posts to the same /upload path, one that adds a game and one that edits
 * an uploaded game by gameid. Text and number fields become named parts. Pictures, icon and apk
 * arrive as prebuilt MultipartBody.Part values that carry their own names and headers.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.XJForm
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 文件上传
 */
interface XJFile81Service {

    /**
     * In uploadEdit below, Retrofit skips any part whose argument is null, so only the fields and
     * files passed are sent. This call needs every part.
     */
    @POST("/upload") //添加游戏
    @Multipart
    @XJForm(model = "user", useToken = true)
    suspend fun upload(
        @Part("gamename") gamename: String,
        @Part("emulatorid") emulatorid: Int,
        @Part("language") language: Int,
        @Part("categoryid") categoryid: String,
        @Part("description") description: String,
        @Part pictures: MutableList<MultipartBody.Part>,
        @Part icon: MultipartBody.Part,
        @Part apk: MultipartBody.Part
    ): BaseResp<IGameInfo>?

    @POST("/upload") //编辑上传的游戏
    @Multipart
    @XJForm(model = "user", useToken = true)
    suspend fun uploadEdit(
        @Part("gameid") gameid: String,
        @Part("gamename") gamename: String?,
        @Part("language") language: Int?,
        @Part("emulatorid") emulatorid: Int?,
        @Part("categoryid") categoryid: String?,
        @Part("description") description: String?,
        @Part pictures: MutableList<MultipartBody.Part>?,
        @Part icon: MultipartBody.Part?,
        @Part apk: MultipartBody.Part?
    ): BaseResp<Void>?
}
