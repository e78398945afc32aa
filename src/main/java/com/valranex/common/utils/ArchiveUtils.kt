/*
 * Gathers game save archives from four sources (the local database, save-state snapshots found
 * through the channel core, auto-save slots and the cloud archive service) and turns each one into
 * an Archive entry. Listing calls such as getArchives join these sources and then pass the result
 * to flagCloudOrShare, which changes flag bits in place (2 for cloud, 8 for share) using the
 * logged-in user's server data. Most network work depends on
 * ChannelUtils.channelUser.isLoggedIn(), so a signed-out user sees only local and database
 * entries. Helpers resolve full paths and cores, check size limits and trim stale rows.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.R
import com.valranex.common.db.table.Archive
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.hasFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

object ArchiveUtils {
    /**
     * Shared IO scope in which firstCoreArchives starts its per-core lookups; nothing here cancels
     * it, so those jobs are not tied to any caller's lifecycle.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    @JvmStatic
    suspend fun deleteSaveCloud(archive: Archive) {
        // A signed-out user gets no request and no message.
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            return
        }
        val resp = ChannelUtils.channelHttp.deleteCloudArchive(archive.md5) as BaseResp<*>?
        if (resp != null) {
            // A null response skips everything. Any status other than 1 shows the server's message
            // and keeps the local files, so local files are removed only after the server reports
            // success.
            if (resp.status != 1) {
                ToastUtils.showShort(resp.msg)
                return
            }

            // delete local content.
            getLogger(this).log(
                Log.DEBUG,
                "archive.archiveAbsolutePath " + resolveArchivePath(archive)
            )
            // The path goes through resolveArchivePath, so a bare file name is deleted from the
            // game's archive directory.
            FileUtils.delete(resolveArchivePath(archive))
            FileUtils.delete(archive.thumbnail)

            ToastUtils.showShort(StringUtils.getString(R.string.delete_suc, null))
        }
    }

    /**
     * full archive path
     */
    @JvmStatic
    fun resolveArchivePath(archive: Archive): String? {
        // A path containing "/" is taken as already full. Any other value is a bare name joined to
        // the game's archive directory, so "slot1.state" becomes getGameArchiveDir(gameId) +
        // "/slot1.state". A null archivePath gives null, and the second branch needs a non-null
        // gameId.
        val archivePath = archive.archivePath ?: return null
        return if (archivePath.contains("/")) {
            archive.archivePath
        } else {
            // full name game archive path
            PathUtils2.getGameArchiveDir(archive.gameId!!) + "/" + archive.archivePath
        }
    }

    @JvmStatic
    fun resolveEmuCore(archive: Archive): String? {
        // A stored emuCore wins. Otherwise the core version reported for the lowercased emulator
        // name is used, and the result is null when the emu id is unknown.
        var emuCore = archive.emuCore
        if (emuCore == null) {
            emuCore = Emu.fromId(archive.emuId)?.emuName?.lowercase()?.let { ChannelUtils.channelCore.getCoreVersion(it) }
        }
        return emuCore
    }

    @JvmStatic
    fun Archive.isSizeWithinLimit(limitMb: Int): Boolean {
        val size = FileUtils.getLength(resolveArchivePath(this))
        // The limit is in bytes and is widened to Long at the last multiply, so 5 gives 5 * 1024 *
        // 1024 = 5242880.
        val limit = limitMb * 1024 * 1024L
        // A length of zero or less fails just like an oversized file. A failure logs a warning and
        // shows a toast that names the emulator and the formatted limit.
        if (size <= 0 || size > limit) {
            val emu = Emu.fromId(emuId)!!
            val name = emu.displayName()
            getLogger(this).log(
                Log.WARN,
                "$name only supports archives within ${formatSize(limit)}"
            )
            ToastUtils.showShort(
                R.string.archive_size_limit_hint,
                name,
                formatSize(limit)
            )
            return false
        }
        return true
    }

    /**
     * Builds an Archive from the game file's core snapshot, running one lookup per core in
     * parallel. It returns the first non-null result in core order, because awaitAll keeps input
     * order. It returns null when the game path does not resolve, its file is gone or the emu id
     * is unknown.
     */
    suspend fun firstCoreArchives(
        gameId: String,
        gameName: String?,
        emuId: Int,
        emuCore: String?,
    ): Archive? {
        // check gameId is available
        val path = Game2Utils.gameAbsolutePath(gameId) ?: return null
        if (!FileUtils.isFileExists(path)) {
            return null
        }
        val emuName = Emu.fromId(emuId)?.emuName ?: return null
        // A given core narrows the search to that core. Null means every core file listed for the
        // emulator is tried.
        val cores = if (emuCore != null) {
            listOf(emuCore)
        } else {
            getCores(emuName)
        }

        return cores.map { core ->
            scope.async(Dispatchers.IO) {
                val snapshot = ChannelUtils.channelCore.getFileCoreSnapshot(
                    path, emuName, core
                ) ?: return@async null
                val file = File(snapshot)
                // The share time is the snapshot file's last-modified time, to the minute.
                val string =
                    TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                        .format(Date(file.lastModified()))
                val archive = Archive()
                archive.gameId = gameId
                archive.emuId = emuId
                archive.gameName = gameName
                archive.emuCore = core
                archive.archivePath = snapshot
                archive.md5 = FileUtils.getFileMD5ToString(snapshot)
                archive.thumbnail = ""
                archive.archiveSize = file.length()
                archive.shareTime = string
                archive
            }
        }.awaitAll().filterNotNull().firstOrNull()
    }

    /** Same as [hasArchive], under the name the callers use. */
    suspend fun hasArchives(gameId: String, emuId: Int, emuCore: String?): Boolean = hasArchive(gameId, emuId, emuCore)

    suspend fun hasArchive(
        gameId: String,
        emuId: Int,
        emuCore: String?
    ): Boolean {
        // Checks run in this order and stop at the first hit: database, then local core snapshot,
        // then a one-row page of cloud archives. The network is used only when nothing local is
        // found.
        return getDbArchives(gameId, emuCore).isNotEmpty()
                || firstCoreArchives(gameId, "", emuId, emuCore) != null
                || getCloudArchives(gameId, emuCore, 1, 1).isNotEmpty()
    }

    /**
     * Lists the games that have archives by merging server games, database games and downloaded
     * games that have a core snapshot. Each source drops APK entries and emulators without archive
     * support.
     */
    suspend fun getMyArchiveGameId(): List<ArchiveGame> {
        val targetGameIds: List<ArchiveGame> =
            if (ChannelUtils.channelUser.isLoggedIn()) {
                (ChannelUtils.channelHttp.myArchiveGameId() as List<ArchiveGame>)
                    .filter { it.emuId == null || it.emuId != Emu.APK.id }
                    .filter { Emu.fromId(it.emuId)?.supportArchive == true }
            } else {
                listOf()
            }
        // Insertion-ordered set of appIds already listed. Each later source filters against it and
        // then adds its own ids, so a game is taken from the earliest source that has it.
        val archiveGames: MutableSet<String?> = LinkedHashSet(targetGameIds.map { it.appId })
        val dbGames: MutableList<ArchiveGame> = getDbArchives(null, null)
            .filter { it.emuId == null || it.emuId != Emu.APK.id }
            .filter { Emu.fromId(it.emuId)?.supportArchive == true }
            .filter { it.gameId !in archiveGames }
            .mapTo(mutableListOf()) {
                ArchiveGame(appId = it.gameId!!, appName = it.gameName ?: "", emuId = it.emuId!!)
            }

        for (it in dbGames) {
            archiveGames.add(it.appId)
        }

        // Downloaded-game rows whose snapshot lookup returns null are left out, and the lookups
        // run one after another.
        val firstCoreGames = getDatabase().dlGameDao().getById(-1)
            .filter { it.emuId == null || it.emuId != Emu.APK.id }
            .filter { Emu.fromId(it.emuId)?.supportArchive == true }
            .filter { it.gameId !in archiveGames }
            .mapNotNull {
                val archive = firstCoreArchives(it.gameId, it.gameName, it.emuId!!, null)
                if (archive != null) {
                    ArchiveGame(appId = it.gameId, appName = it.gameName, emuId = it.emuId!!)
                } else {
                    null
                }
            }

        for (it in firstCoreGames) {
            archiveGames.add(it.appId)
        }

        // Entries that share an appId collapse to one. The first entry with a non-empty icon is
        // chosen; otherwise the first in server, database, downloaded order is kept.
        val retCollect = (targetGameIds + dbGames + firstCoreGames)
            .groupBy { it.appId }
            .map { entry ->
                entry.value.find {
                    !it.icon.isNullOrEmpty()
                } ?: entry.value.first()
            }.toCollection(mutableListOf())

        // A null icon is filled from the downloaded-game row with the same appId, if such a row
        // exists.
        for (game in retCollect) {
            if (game.icon.isNullOrEmpty()) {
                val dlGame = getDatabase()
                    .dlGameDao().getByGameId(game.appId)
                game.icon = game.icon ?: dlGame?.icon
            }
        }

        return retCollect
    }

    /**
     * Joins database, cloud, core-slot and auto-save archives in that order without removing
     * duplicates, then marks the cloud and share bits. Auto-saves are skipped when the game path
     * does not resolve, and page and rows apply only to the cloud query.
     */
    suspend fun getArchives(
        gameId: String,
        gameName: String?,
        emuId: Int,
        emuCore: String?,
        page: Int,
        rows: Int
    ): List<Archive> {
        val db = getDbArchives(gameId, emuCore)
        val cloud = getCloudArchives(gameId, emuCore, page, rows)
        val native = immediateArchives(gameId, gameName, emuId, emuCore)
        val path = Game2Utils.gameAbsolutePath(gameId)
        val auto = if (path == null) {
            emptyList()
        } else {
            getAutoSaveArchives(gameId, path, emuCore, emuId)
        }
        val ret = db + cloud + native + auto
        // cloud | share
        flagCloudOrShare(ret, 2 or 8)
        return ret
    }

    /**
     * Same as getArchives but without auto-saves, and with an empty game name on core-slot
     * entries.
     */
    suspend fun myArchives(
        gameId: String,
        emuId: Int,
        emuCore: String?,
        page: Int,
        rows: Int
    ): List<Archive> {
        val db = getDbArchives(gameId, emuCore)
        val cloud = getCloudArchives(gameId, emuCore, page, rows)
        val native = immediateArchives(gameId, "", emuId, emuCore)
        val ret = db + cloud + native
        // cloud | share
        flagCloudOrShare(ret, 2 or 8)
        return ret
    }

    /**
     * Changes flag on the given archives in place and returns nothing, so callers read the changed
     * list. Archives whose game isLocalGame reports as local take part in neither pass.
     */
    suspend fun flagCloudOrShare(
        archives: List<Archive>, flag: Int
    ) {
        if (!ChannelUtils.channelUser.isLoggedIn()) {
            return
        }
        val filterCore = archives.filter {
            !Game2Utils.isLocalGame(it.gameId!!)
        }.toMutableList()

        // 2: cloud flag
        if (flag.hasFlag(2) && filterCore.isNotEmpty()) {
            if (filterCore.any { a -> !a.flag.hasFlag(2) }) {
                // Cloud pass: an archive gets bit 2 when its md5 appears in any game's md5List
                // from the server's game list. One request covers all archives.
                val config = ChannelUtils.channelHttp.myArchiveGameId() as List<ArchiveGame>
                val needCloudMd5s = mutableListOf<String>()
                for (g in config) {
                    needCloudMd5s.addAll(g.md5List ?: emptyList())
                }

                for (doubleZone in filterCore.filter { !it.flag.hasFlag(2) }) {
                    if (needCloudMd5s.isEmpty()) {
                        continue
                    }
                    for (wesOnly in needCloudMd5s) {
                        if (doubleZone.md5 == wesOnly) {
                            doubleZone.flag = doubleZone.flag or 2
                            break
                        }
                    }
                }
            }

        }

        // 8: share flag
        if (flag.hasFlag(8)
            && ChannelUtils.channelUser.isLoggedIn()) {
            // parallelize flag share
            val needFlagShare = filterCore.filter {
                !it.flag.hasFlag(8)
            }
            // The requests start together, each in a new IO scope, and awaitAll waits until every
            // flag has been written.
            needFlagShare.map {
                // Share status is fetched for all archives at once, one request each. The share
                // bit is set when status is -1 and cleared otherwise, including when the response
                // is null.
                CoroutineScope(Dispatchers.IO).async {
                    val resp = ChannelUtils.channelHttp.canArchiveShare(it.gameId!!, it.md5)
                    it.flag =
                        if (resp == -1) {
                            it.flag or 8
                        } else {
                            it.flag and 8.inv()
                        }
                }
            }.awaitAll()

        }
    }

    /**
     * A null gameId keeps all games. A non-null emuCore keeps a row when isCoreReady() returns
     * true or when resolveEmuCore of that row equals it.
     */
    suspend fun getDbArchives(
        gameId: String?, emuCore: String?
    ): List<Archive> {
        return getDatabase()
            .archiveDao().getAllArchives()
            .filter {
                gameId == null || it.gameId == gameId
            }.filter { archive ->
                emuCore == null || ChannelUtils.channelCore.isCoreReady() || emuCore == resolveEmuCore(archive)
            }
    }

    suspend fun getCores(emuName: String): List<String> {
        return withContext(Dispatchers.IO) {
            // listCoreFiles runs on the IO dispatcher, and the result is reduced to each entry's
            // emuCore name.
            ChannelUtils.channelCore.listCoreFiles(emuName)
        }.flatMapTo(mutableListOf()) {
            listOf(it.emuCore)
        }
    }

    suspend fun getCloudArchives(
        gameId: String, emuCore: String?, page: Int, rows: Int
    ): List<Archive> {
        // Signed-out users and local games get no request. A response that is not a List of
        // Archive becomes empty, and a null emuCore is sent as an empty string.
        val archives: List<Archive> = if (!ChannelUtils.channelUser.isLoggedIn() || Game2Utils.isLocalGame(gameId)) {
            emptyList()
        } else {
            (ChannelUtils.channelHttp.archiveList(gameId, emuCore ?: "", page, rows) as? List<Archive>) ?: emptyList()
        }
        for (archive in archives) {
            // Cloud entries get flag 2 up front and a path from uniqueFilename().
            // resolveArchivePath later treats that path as full if it contains "/" and as a bare
            // name otherwise.
            archive.saveFlag = 2
            archive.flag = 2
            archive.archivePath = archive.uniqueFilename()
        }
        return archives
    }

    /**
     * Lists the numbered save-state slots of the game for the given core, or for every listed core
     * when the core is null. An empty or unresolved game path, or an unknown emulator, gives an
     * empty list.
     */
    suspend fun immediateArchives(
        gameId: String, gameName: String?, emuId: Int, emuCore: String?
    ): List<Archive> {
        val path = Game2Utils.gameAbsolutePath(gameId)
        val emuName = Emu.fromId(emuId)?.emuName
        if (path.isNullOrEmpty() || emuName.isNullOrEmpty()) {
            return emptyList()
        }
        val cores = if (emuCore != null) {
            listOf(emuCore)
        } else {
            getCores(emuName)
        }
        val d = cores.flatMap { core ->
            ChannelUtils.channelCore
                .queryCores(path, emuName, core)
                .filter { snapshot ->
                    // slots 0~20
                    snapshot.slot in 0 until 21
                }.filter { state -> FileUtils.isFileExists(state.path) }
                .map { Pair(core, it) }
        }.mapTo(mutableListOf<Archive>()) {
            val core = it.first
            val state = it.second
            val date = Date(state.modifyTime)
            val string = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                .format(date)

            Archive().apply {
                this.gameId = gameId
                this.thumbnail = state.screenshot
                this.gameName = gameName
                this.emuId = emuId
                this.emuCore = core
                this.archiveName = state.stateName
                this.archivePath = state.path
                this.saveFlag = 16
                this.flag = 16
                this.md5 = FileUtils.getFileMD5ToString(state.path)
                this.archiveSize = FileUtils.getLength(state.path)
                this.description = null
                this.shareTime = string
            }
        }


        return d
    }

    /**
     * Removes database rows whose resolved archive file no longer exists, checking each row in its
     * own IO coroutine. It does nothing unless isTrimDbEnabled() returns true.
     */
    suspend fun trimDb() {
        if (!ChannelUtils.channelUser.isTrimDbEnabled()) {
            return
        }
        getLogger(this).log(Log.INFO, "trim archive db")
        val allArchives = getDatabase()
            .archiveDao().getAllArchives()
        allArchives.map {
            CoroutineScope(Dispatchers.IO).async {
                if (!FileUtils.isFileExists(resolveArchivePath(it))) {
                    getDatabase().archiveDao().deleteArchive(it)
                }
            }
        }.awaitAll()
    }

    /**
     * Builds entries for auto-save slots 101 through 105 of each core, and marks the cloud and
     * share bits before returning. It returns an empty list when auto-save is disabled or the game
     * file is missing.
     */
    suspend fun getAutoSaveArchives(
        gameId: String, path: String, emuCore: String?, emuId: Int?
    ): List<Archive> {
        if (!ChannelUtils.channelUser.isAutoSaveEnabled()) {
            return emptyList()
        }
        if (!FileUtils.isFileExists(path)) {
            return emptyList()
        }
        val emuName = Emu.fromId(emuId)!!.emuName

        val cores = if (emuCore != null) {
            listOf(emuCore)
        } else {
            getCores(emuName)
        }
        val auto = mutableListOf<Archive>()
        cores.forEach { core ->
            auto.addAll(
                ChannelUtils.channelCore
                    .queryCores(path, emuName, core)
                    .filter { snapshot ->
                        // auto save 101~105
                        snapshot.slot in 101 until 106
                    }
                    .sortedBy { it.modifyTime }
                    .mapIndexed { index, info ->
                        getLogger(this).log(Log.DEBUG, "core. $core, item $info")
                        Archive().apply {
                            this.saveFlag = 32
                            this.flag = 32
                            this.archivePath = info.path
                            this.thumbnail = info.screenshot
                            this.gameId = gameId
                            this.md5 = FileUtils.getFileMD5ToString(info.path)
                            this.emuCore = core
                            this.emuId = emuId
                            // This shareTime includes seconds, unlike the minute-precision strings
                            // built by the other methods.
                            this.shareTime = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
                                .format(Date(info.modifyTime))
                            this.archiveSize = info.size
                            this.archiveName = StringUtils.getString(R.string.archive_auto, null) + (index + 1)
                        }
                    }
            )
        }

        // cloud | share
        flagCloudOrShare(auto, 2 or 8)
        return auto
    }
}
