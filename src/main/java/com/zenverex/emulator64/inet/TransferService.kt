/*
 * Retrofit calls for the transfer server: a GET of /files decoded into a nullable BaseResp of
 * FileInfo entries, and a POST of plain text to /callback.
 */
package com.zenverex.emulator64.inet

import com.valranex.common.entities.BaseResp
import com.valranex.common.db.table.DlGame
import com.zenverex.fileserver.lib.FileInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 文件传输
 */
interface TransferService {

    @GET("/files")
    suspend fun files(): BaseResp<List<FileInfo<DlGame>>>?

    @POST("/callback")
    suspend fun callback(@Body text: String)
}
