/*
 * Declares one suspending Retrofit call that form-encodes pid, tid, rename and message and posts
 * them to /app/clientapi.php under XJForm attributes. It returns a nullable BaseResp with no
 * payload.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.inet.XJForm
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BBSHttpService {

    @XJForm(action = "index", op = "commentadd", useToken = true)
    @FormUrlEncoded
    @POST("/app/clientapi.php")
    suspend fun commentAdd(
        @Field("pid") pid: String,
        @Field("tid") tid: String,
        @Field("rename") rename: String,
        @Field("message") message: String
    ): BaseResp<Unit>?
}
