/*
 * Retrofit multipart endpoints: upload sends one file part and answers a RespUpload, while
 * feedback posts each text field as a separate form part.
 */
package com.valranex.common.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.RespUpload
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Feedback endpoints of the newer contract (FeedbackHelper): uploaded file urls go in log_url and imgs.
 */
interface FeedbackService {
    @Multipart
    @POST("/index/index/feedback")
    suspend fun feedback(
        @Part("content") content: String,
        @Part("contact") contact: String?,
        @Part("log_url") log_url: String?,
        @Part("imgs[]") imgs: List<String>?,
        @Part("extra") extra: String?,
        @Part("platform") platform: String,
        @Part("ws_uid") wsUid: String,
        @Part("device_id") device_id: String,
        @Part("extra_info") extra_info: String
    ): BaseResp<Unit>

    @Multipart
    @POST("/index/index/upload")
    suspend fun upload(@Part file: MultipartBody.Part): BaseResp<RespUpload>
}
