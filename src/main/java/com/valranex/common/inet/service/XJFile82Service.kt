/*
 * Declares two multipart Retrofit calls that send an archive file part with its metadata, one to
 * /archive and one to /share. Each selects its operation through an XJForm action value with
 * useToken = true.
 */
package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.XJForm
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface XJFile82Service {

    /**
     * description and image are optional and dropped when null, while the archive part is always
     * required.
     */
    @XJForm(action = "archive_backup", useToken = true)
    @Multipart
    @POST("/archive")
    suspend fun archiveBackup(
        @Part("md5") md5: String,
        @Part("gameid") gameId: String,
        @Part("archive_name") archiveName: String,
        @Part("description") desc: String?,
        @Part("kernel_name") kernelName: String,
        @Part image: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>

    /**
     * Takes the same parts as archiveBackup, except that description is required here.
     */
    @XJForm(action = "archive_share", useToken = true)
    @Multipart
    @POST("/share")
    suspend fun archiveShare(
        @Part("md5") md5: String,
        @Part("gameid") gameId: String,
        @Part("archive_name") archiveName: String,
        @Part("description") desc: String,
        @Part("kernel_name") kernelName: String,
        @Part image: MultipartBody.Part?,
        @Part archive: MultipartBody.Part
    ): BaseResp<Void>
}
