package com.valranex.common.channel

interface  IHttp{

    /** Games that have cloud archives of the logged-in user (List<ArchiveGame>). */
    suspend fun myArchiveGameId(): Any
    suspend fun refreshToken(b: Boolean?): Any?
    /**
     * Paging starts at index 0 with maxSize items per page, so the second page is index 1.
     */
    suspend fun archiveList(gameId: String?, md5: String, index: Int, maxSize: Int): Any?
    /**
     * sortby is left out of the search when null.
     */
    suspend fun archiveShareSearch(key: String, page: Int, size: Int, order: String, mode: String, sortby: String?): Any?
    /** Deletes the cloud archive with this md5 (BaseResp<Any>?). */
    suspend fun deleteCloudArchive(gameId: String): Any?
    /**
     * Registers the device (uid) as a tourist user (UserInfo).
     */
    suspend fun register(uid: String): Any?
    suspend fun postComment(uid: String, mdmd5: String, gameId: String, title: String, content: String): Any?
    /**
     * iscomm is optional; when null, no filter is sent.
     */
    suspend fun searchGames(uid: String, euid: String, mdmd5: String, keyword: String?, title: String, page: Int, pageSize: Int, iscomm: Int?)
    : Any?
    suspend fun downFile(uid: String, md5: String?, filePath: String?):Any
    suspend fun uploadFile(uid: String, filePath: String, filename: String):Any?
    /** Game info (GameInfo?) of the game id. */
    suspend fun gameInfo(uid: String?): Any?
    /** 1 when the archive may be shared, -1 when not (Int). */
    suspend fun canArchiveShare(gameId: String, md5: String): Any?

}
