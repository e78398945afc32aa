/*
 * Retrofit interface that posts user feedback and uploads a file as multipart requests; both are
 * suspend calls, so they must run inside a coroutine.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.RespUpload
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FeedbackHttpService {
    @POST("/index/index/feedback")
    @Multipart
    suspend fun feedback(
        @Part(value="desc") desc:String,
        @Part(value="qq") qq:String?,
        @Part(value="mobile") mobile:String?,
        @Part(value="info") info:String?,
        @Part(value="attach") attach:String?,
        @Part(value="img_url[]") imgUrl:List<String>?,
        @Part(value="plat") plat:String,
        @Part(value="macid") macid:String
    ):BaseResp<Unit>?

    @POST("/index/index/upload")
    @Multipart
    suspend fun upload(@Part part: MultipartBody.Part): BaseResp<RespUpload?>?
}
