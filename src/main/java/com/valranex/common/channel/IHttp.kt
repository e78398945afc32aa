package com.valranex.common.channel

import com.valranex.common.entities.UserInfo
import retrofit2.http.Field

interface  IHttp{

    suspend fun getConfig(): Any
    suspend fun refresh(force: Boolean?): Any
    /**
     * Paging starts at pageId 0 with 10 items per page by default, so the second page is pageId 1.
     */
    suspend fun archiveList(archivePath: String, token: String, pageId: Int = 0, pageSize: Int = 10): Any
    /**
     * order defaults to "new"; tag and vOrder are left out of the search when null.
     */
    suspend fun archiveShareSearch(searchKey: String, pageId: Int = 0, pageSize: Int = 10, order: String = "new", tag: String? = null, vOrder: String? = null): Any
    suspend fun getUserInfo(refreshCode: String):Any
    /**
     * The Retrofit Field annotation is carried on the interface parameter, so implementations send
     * it as a form field named "password".
     */
    suspend fun register(@Field("password") password: String): UserInfo
    suspend fun postComment(gameId: String, content: String, coreSymbol: String, token: String, mediaId: String): Any
    /**
     * releaseYear is optional; when null, no year filter is sent.
     */
    suspend fun searchGames(user: String, order: String?, rev: String?, searchKey: String?, token: String?, pageId: Int = 0, pageSize: Int = 10, releaseYear: Int? = null)
    : Any
    suspend fun downFile(url: String, token: String, savePath: String):Any
    suspend fun uploadFile(url: String, token: String, file: String):Any
    suspend fun gameInfo(orignalEmuAppSign: String): Any
    suspend fun refreshToken(userId: String, token: String): Any

}
