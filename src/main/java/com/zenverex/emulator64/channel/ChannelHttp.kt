/*
 * Wraps the shared HTTP service calls for archives, games and sharing, turning each response into
 * a list, a nullable value or a status code so that no exception leaves these methods. Each method
 * fetches the service through getXJHttpService on every call, so no state is kept between calls.
 * Most failures are passed to XJUtils2.handleHttpError and then mapped to an empty list or null.
 * deleteCloudArchive, canArchiveShare and archiveShareSearch swallow errors without that call.
 */
package com.zenverex.emulator64.channel

import com.valranex.common.Emu
import com.valranex.common.channel.IHttp
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.LangGameName
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.GameInfo
import com.valranex.common.inet.getXJHttpService
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.google.auto.service.AutoService

@AutoService(IHttp::class)
class ChannelHttp : com.zenverex.emulator64.channel.commonImpl.ChannelHttp() {
    override suspend fun myArchiveGameId(): List<ArchiveGame> {
        var archiveGames: List<ArchiveGame> = emptyList()
        try {
            val xjHttpService = getXJHttpService()
            val data = xjHttpService.archiveAllList(null).data
            if (data != null) {
                archiveGames = data.map {
                    val archiveGame = it
                    // Derive a missing emulator id from the emulator name
                    if (archiveGame.emuId == null) {
                        // If the name matches no Emu, the safe call leaves emuId null.
                        archiveGame.emuId = Emu.fromName(archiveGame.emulatorName)?.id
                    }
                    archiveGame
                }
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
        }
        // This runs after the try, so it also runs when the request failed, over the empty list
        // then. Each count is the md5List size, for example 3 for three hashes, and 0 when the
        // list is null.
        archiveGames.forEach {
            it.archiveCount = it.md5List?.size ?: 0
        }
        return archiveGames
    }

    suspend fun getLangGameName(language: String?): List<LangGameName> {
        return try {
            val xjHttpService = getXJHttpService()
            // A null language makes the !! throw, which the catch turns into an empty list.
            xjHttpService.getLangGameName(language!!).data ?: emptyList()
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            emptyList()
        }
    }

    override suspend fun archiveList(
        emulatorName: String?,
        gameType: String,
        currentPage: Int,
        pageSize: Int
    ): List<Archive> {
        return try {
            val xjHttpService = getXJHttpService()
            // As with language above, a null emulatorName ends in an empty list rather than a
            // crash.
            xjHttpService.archiveList(emulatorName!!, gameType, currentPage, pageSize).data ?: emptyList()
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            emptyList()
        }
    }

    override suspend fun deleteCloudArchive(archiveId: String): BaseResp<Void>? {
        return try {
            val xjHttpService = getXJHttpService()
            // The raw response is returned, and any failure becomes null without being reported.
            xjHttpService.archiveDelete(archiveId)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun gameInfo(gameID: String?): GameInfo? {
        // Null or local ids return null without a request.
        if (gameID == null || Game2Utils.isLocalGame(gameID)) {
            return null
        }
        return try {
            val xjHttpService = getXJHttpService()
            val gameinfo = xjHttpService.gameInfo(gameID).data?.gameinfo
            // A game info without an emuId is treated the same as no game info.
            if (gameinfo?.emuId == null) {
                null
            } else {
                gameinfo
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
            null
        }
    }

    override suspend fun canArchiveShare(emulatorName: String, user: String): Int {
        var status = 0
        try {
            // A local name returns 0 without asking the server.
            if (Game2Utils.isLocalGame(emulatorName)) {
                return 0
            }
            val xjHttpService = getXJHttpService()
            status = xjHttpService.archiveShareBeforeCheck(emulatorName, user).status
        } catch (e: Exception) {
            // A failed check leaves the status at 0
        }
        return status
    }

    override suspend fun archiveShareSearch(
        search: String,
        currentPage: Int,
        pageSize: Int,
        emulatorName: String,
        gameType: String,
        useGameId: String?
    ): List<ArchiveResp> {
        return try {
            val xjHttpService = getXJHttpService()
            xjHttpService.archiveShareSearch(
                search,
                currentPage,
                pageSize,
                emulatorName,
                gameType,
                useGameId
            ).data ?: emptyList()
        } catch (e: Exception) {
            // Errors give an empty list and are not reported.
            emptyList()
        }
    }
}
