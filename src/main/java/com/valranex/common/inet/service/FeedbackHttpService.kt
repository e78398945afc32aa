/*
 * Declares three multipart Retrofit suspend calls: two post feedback text and device fields, and
 * one uploads a single file part. Unlike the other service interfaces here, none of them carries
 * an XJForm annotation.
 */
package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.RespUpload
import com.valranex.common.entities.RespUploadTv
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FeedbackHttpService {
    /**
     * Retrofit leaves nullable parts out of the body when they are null, and img_url[] becomes one
     * part per list element, all under that same name.
     */
    @Multipart
    @POST("/index/index/feedback")
    suspend fun feedback(
        @Part("desc") desc: String,
        @Part("qq") qq: String?,
        @Part("mobile") mobile: String?,
        @Part("info") info: String?,
        @Part("attach") attach: String?,
        @Part("img_url[]") img_url: List<String>?,
        @Part("plat") plat: String,
        @Part("macid") macid: String,
        @Part("model") model: String?
    ): BaseResp<Unit>

    /**
     * Only macid is required; attach, info, channel and model are dropped from the body when null.
     */
    @Multipart
    @POST("/index/index/feedbacktv")
    suspend fun feedbackTv(
        @Part("attach") attach: String?,
        @Part("info") info: String?,
        @Part("macid") macid: String,
        @Part("channel") channel: String?,
        @Part("model") model: String?
    ): BaseResp<RespUploadTv>

    /**
     * The annotation gives no part name, so the argument must be a prebuilt MultipartBody.Part
     * that carries its own name and filename.
     */
    @Multipart
    @POST("/index/index/upload")
    suspend fun upload(@Part file: MultipartBody.Part): BaseResp<RespUpload>
}
