/*
 * Retrofit service with two suspend calls: GET /files yields a BaseResp list of FileInfo<DlGame>,
 * and POST /callback sends a string body and returns nothing.
 */
package com.valranex.common.inet.interceptor

import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.BaseResp
import com.zenverex.fileserver.lib.FileInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TransferService {
    @GET("/files")
    suspend fun files(): BaseResp<List<FileInfo<DlGame>>>

    @POST("/callback")
    suspend fun callback(@Body json: String)
}
