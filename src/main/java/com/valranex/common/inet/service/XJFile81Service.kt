/*
 * Declares two multipart Retrofit calls to /upload, both with XJForm model "user" and useToken =
 * true. upload submits a new game with its file, cover and screenshots, and uploadEdit sends the
 * same fields keyed by a gameid.
 */
package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.inet.XJForm
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface XJFile81Service {

    /**
     * Every argument is required. screenshots adds one part per list item, and the three unnamed
     * parts must already be MultipartBody.Part instances with their own names.
     */
    @XJForm(model = "user", useToken = true)
    @Multipart
    @POST("/upload")
    suspend fun upload(
        @Part("gamename") gameName: String,
        @Part("emulatorid") emulatorId: Int,
        @Part("language") language: Int,
        @Part("categoryid") categoryId: String,
        @Part("description") description: String,
        @Part screenshots: List<MultipartBody.Part>,
        @Part file: MultipartBody.Part,
        @Part game_cover: MultipartBody.Part,
        @Part("share_reason") shareReason: String
    ): BaseResp<out IGameInfo>

    /**
     * Every field except gameid is nullable, and Retrofit omits null parts, so an edit can send
     * only some of the fields; an empty screenshots list adds no parts.
     */
    @XJForm(model = "user", useToken = true)
    @Multipart
    @POST("/upload")
    suspend fun uploadEdit(
        @Part("gameid") gameId: String,
        @Part("gamename") gameName: String?,
        @Part("language") language: Int?,
        @Part("emulatorid") emulatorId: Int?,
        @Part("categoryid") categoryId: String?,
        @Part("description") description: String?,
        @Part screenshots: List<MultipartBody.Part>?,
        @Part file: MultipartBody.Part?,
        @Part game_cover: MultipartBody.Part?,
        @Part("share_reason") shareReason: String?
    ): BaseResp<Void>
}
