/*
 * A multipart POST to /share that uploads an archive file, sending its metadata as separate parts
 * along with an optional thumbnail.
 */
package com.valranex.common.inet

import com.valranex.common.entities.BaseResp
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Logged-in user uploads: archive sharing.
 */
interface UserService {
    /**
     * Retrofit skips a null md5 or thumbnailFile, so neither is sent when absent.
     */
    @XJForm(action = "archive_share", useToken = true)
    @Multipart
    @POST("/share")
    suspend fun archiveShare(
        @Part("md5") md5: String?,
        @Part("gameid") gameId: String,
        @Part("archive_name") archiveName: String,
        @Part("description") description: String,
        @Part("kernel_name") emuName: String,
        @Part thumbnailFile: MultipartBody.Part?,
        @Part archiveFile: MultipartBody.Part
    ): BaseResp<Void>
}
