/*
 * Implements IHttp by forwarding each call to xjHttpService or xjHttpV1Service, usually through a
 * private helper that casts the untyped response to BaseResp and unwraps its data. Local games are
 * screened out before any network request in the share check and the game info lookup. Most
 * helpers turn exceptions into an empty list, 0 or null, while requestRegister and the directly
 * forwarding overrides let them propagate.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.Emu
import com.valranex.common.channel.IHttp
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameInfo
import com.valranex.common.entities.GameInfoResp
import com.valranex.common.entities.UserInfo
import com.valranex.common.inet.xjHttpService
import com.valranex.common.inet.xjHttpV1Service
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService

/**
 * AutoService generates the ServiceLoader registration that lets this class be found as an IHttp
 * provider.
 */
@AutoService(IHttp::class)
open class ChannelHttp : IHttp {
    override suspend fun refreshToken(b: Boolean?): Any? = xjHttpService().baseInfo(b, null)

    override suspend fun deleteCloudArchive(gameId: String): Any? = requestDeleteCloudArchive(gameId)

    /**
     * The title argument is not passed on; the service receives uid, content, gameId and mdmd5 in
     * that order.
     */
    override suspend fun postComment(uid: String,mdmd5:String,gameId: String,title:String,content:String): Any? =  xjHttpV1Service().cheatUpload(uid, content,gameId,mdmd5)

    override suspend fun searchGames(uid: String,euid: String,mdmd5:String,keyword:String?,title:String,page:Int,pageSize:Int,iscomm:Int?): Any? {
       return if (ChannelUtils.channelUser.isLoggedIn()){

            // isOwner is 1 only when the searched euid equals the logged-in user's uid, so
            // searching one's own uploads sends 1 and anyone else's sends 0.
            val isOwner = if (euid == ChannelUtils.channelUser.getUserInfo().uid) 1 else 0

            // keyword must be non-null in both branches, otherwise !! throws NullPointerException
            // out of this call, since nothing here catches it.
            xjHttpV1Service().cheatList(uid,keyword!!,page,pageSize,isOwner,iscomm)
        }else{
            // Without a login no ownership flag is known, so null takes the place of isOwner.
            xjHttpV1Service().cheatListNoLogin(uid,keyword!!,page,pageSize,null,iscomm)
        }
        
    }

    override suspend fun downFile(uid: String, md5: String?, filePath: String?): Any {
        return xjHttpService().downFile(uid, md5, filePath)
    }

    override suspend fun uploadFile(uid: String,filePath: String, filename: String): Any? = xjHttpV1Service().cheatop(filePath,uid,filename)

    override suspend fun myArchiveGameId(): Any {
        return fetchMyArchiveGames()
    }

    override suspend fun canArchiveShare(gameId: String, md5: String): Any? {
        return checkCanArchiveShare(gameId, md5)
    }

    override suspend fun archiveList(gameId: String?, md5: String, index: Int, maxSize: Int): Any? {
        // The incoming gameId lands in the helper's emuId parameter and md5 in its gameId
        // parameter, so the service receives (gameId, md5, index, maxSize) positionally.
        return fetchArchiveList(gameId, md5, index, maxSize)
    }

    override suspend fun archiveShareSearch(key: String, page: Int, size: Int, order: String, mode: String, sortby: String?): Any? {
        return fetchArchiveShareSearch(key, page, size, order, mode, sortby)
    }

    override suspend fun gameInfo(uid: String?): Any? {
        return fetchGameInfo(uid)
    }

    override suspend fun register(uid: String): Any? {
        return requestRegister(uid)
    }

    /**
     * 查询已认证的 PSP 设置列表
     */
    suspend fun searchPspSetting(): List<Any> {
        // Unlike the private helpers below, this has no try block, so network or cast failures
        // reach the caller; only a null data field becomes an empty list.
        val resp = xjHttpV1Service().searchPspSetting("", "", 1, 1, "", "certify", "true") as BaseResp<List<Any>>
        return resp.data ?: emptyList()
    }


    /**
     * 从后端获取用户的存档游戏列表
     */
    private suspend fun fetchMyArchiveGames(): List<ArchiveGame> {
        return try {
            (xjHttpService().archiveAllList(null) as BaseResp<List<ArchiveGame>>).data
                ?.map { item ->
                    // emuId 为空时用模拟器名兜底映射
                    if (item.emuId == null) {
                        item.emuId = Emu.fromName(item.emulatorName)?.id
                    }
                    item
                }
                .orEmpty()
        } catch (e: Exception) {
            // The failure is reported once, then an empty list still goes through the also block,
            // so callers never get null.
            XJUtils2.handleHttpError(e, null)
            emptyList()
        }.also { list ->
            list.forEach { game ->
                game.archiveCount = game.md5List?.size ?: 0
            }
        }
    }

    /**
     * 分享前检查是否可以分享存档，返回服务器状态码，出错时为 0
     */
    private suspend fun checkCanArchiveShare(gameId: String, md5: String): Int {
        return try {
            if (Game2Utils.isLocalGame(gameId)) {
                // This return exits the whole function, so local games yield 0 without a network
                // request.
                return 0
            }
            xjHttpService().archiveShareBeforeCheck(gameId, md5).status
        } catch (e: Exception) {
            // Errors are dropped without handleHttpError, so 0 here cannot be told apart from a
            // local game.
            0
        }
    }

    private suspend fun fetchArchiveShareSearch(key: String, page: Int, size: Int, order: String, mode: String, sortby: String?): List<Any> {

        return try {
            (xjHttpService().archiveShareSearch(key, page, size, order, mode, sortby) as BaseResp<List<Any>>).data ?: emptyList()
        } catch (e: Exception) {
            // Nothing is reported here, so a failed search looks the same as one with no matches.
            emptyList()
        }
    }


    private suspend fun fetchArchiveList(emuId: String?, gameId: String?, page: Int, size: Int): List<Any> {
        return try {
            // A null emuId makes !! throw inside the try, which is caught below and yields an
            // empty list after handleHttpError.
            val model = xjHttpService().archiveList(emuId!!, gameId, page, size) as BaseResp<List<Any>>
            model.data ?: emptyList()
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            emptyList()
        }
    }
    /**
     * 获取服务器上游戏详情
     */
    private suspend fun fetchGameInfo(gameId: String?): GameInfo? {
        if (gameId == null || Game2Utils.isLocalGame(gameId)) {
            return null
        }
        return try {
            val resp = xjHttpService().gameInfo(gameId) as BaseResp<GameInfoResp>
            // Game info without an emuId is treated as absent and returns null, the same as a
            // missing data or gameinfo field.
            resp.data?.gameinfo?.takeIf { it.emuId != null }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            null
        }
    }

    private suspend fun requestRegister(uid: String) : UserInfo {
        // No try block, so registration errors propagate; a successful response with null data
        // gives a default UserInfo.
        val model = xjHttpService().register(uid) as BaseResp<UserInfo>
        return model.data ?: UserInfo()
    }

    /**
     * 删除云存档
     * @return 出错时为 null，否则返回 BaseResp
     */
    private suspend fun requestDeleteCloudArchive(gameId: String): BaseResp<Void>? {
        return try {
            xjHttpService().archiveDelete(gameId)
        } catch (e: Exception) {
            null
        }
    }


}
