/*
 * Declares the save-archive uploads: archiveBackup posts to /archive and archiveShare to /share.
 * Both are multipart with the same named parts, use distinct XJForm actions and return a nullable
 * BaseResp with no payload.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.XJForm
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 存档
 */
interface XJFile82Service {
    /**
     * Here description and screenshot are nullable, and Retrofit leaves a part out when its value
     * is null. In archiveShare only screenshot may be null.
     */
    @POST("/archive")
    @Multipart
    @XJForm(action = "archive_backup", useToken = true)
    suspend fun archiveBackup(
        @Part("md5") md5: String,
        @Part("gameid") gameid: String,
        @Part("archive_name") archiveName: String,
        @Part("description") description: String?,
        @Part("kernel_name") kernelName: String,
        @Part screenshot: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>?

    @POST("/share")
    @Multipart
    @XJForm(action = "archive_share", useToken = true)
    suspend fun archiveShare(
        @Part("md5") md5: String,
        @Part("gameid") gameid: String,
        @Part("archive_name") archiveName: String,
        @Part("description") description: String,
        @Part("kernel_name") kernelName: String,
        @Part screenshot: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>?

}
