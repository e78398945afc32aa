/*
 * Declares two Retrofit suspend calls for comments, both form-encoded posts to /app/clientapi.php
 * marked with XJForm action "index", their own op value and useToken = true.
 */
package com.valranex.common.inet.service

import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CommentGoodResp
import com.valranex.common.inet.XJForm
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BBSHttpService {
    @FormUrlEncoded
    @XJForm(action = "index", op = "commentgood", useToken = true)
    @POST("/app/clientapi.php")
    suspend fun commentGood(@Field("pid") pid: String): BaseResp<CommentGoodResp>

    /**
     * All four fields are non-null and always sent; the Unit payload leaves only the BaseResp
     * envelope to check.
     */
    @FormUrlEncoded
    @XJForm(action = "index", op = "commentadd", useToken = true)
    @POST("/app/clientapi.php")
    suspend fun commentAdd(
        @Field("pid") pid: String,
        @Field("tid") tid: String,
        @Field("rename") rename: String,
        @Field("message") message: String
    ): BaseResp<Unit>

}
