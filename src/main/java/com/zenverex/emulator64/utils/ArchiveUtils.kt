/*
 * Collects a game's save-state archives from three sources: local database rows, the server list
 * (only when logged in and the game is not special) and state files found on the device for each
 * matching core. Entries with the same md5 are then merged into one. The same sources also drive
 * the list of games that have any archive. hasArchive reuses getArchives. isArchiveSizeValid
 * resolves a path the same way resolveArchivePath does before checking the size.
 */
package com.zenverex.emulator64.utils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenverex.emulator64.Emu
import com.zenverex.emulator64.db.getAppDb
import com.zenverex.emulator64.entities.Archive
import com.zenverex.emulator64.entities.IGameInfo
import com.zenverex.emulator64.entities.UserHelper
import com.zenverex.emulator64.extension.formatSize
import com.zenverex.emulator64.extension.isSpecialGame
import com.zenverex.emulator64.inet.xjHttpService
import com.zenverex.libemucore.CoreUtils
import com.zenverex.libemucore.GameUtils
import com.zenverex.libemucore.Launcher
import java.util.Date

object ArchiveUtils {
    @JvmStatic
    fun Archive.resolveArchivePath(): String? {
        return if (archivePath != null) {
            // A value containing "/" is taken as a full path. A bare file name is joined under the
            // game's archive directory, and that `gameId!!` throws if gameId is null.
            if (archivePath?.contains("/") == true) {
                archivePath
            } else {
                PathUtils2.getArchivePath(gameId!!) + "/" + archivePath
            }
        } else null
    }
    @JvmStatic
    fun resolveCoreName(archive: Archive) = archive.emuCore ?: Launcher.getDefaultCoreName(Emu.fromId(archive.emuId)?.shortName?.lowercase())

    suspend fun getArchives(gameId: String,
                            gameName: String,
                            emuId: Int,
                            emuCore: String? = null,
                            page: Int,
                            pageSize: Int): List<Archive> {
        return getAppDb().run {
            // A null emuCore makes the filter yield true, so every row for the game is kept.
            val local = archiveDao().getAll().filter { it.gameId == gameId }.filter { emuCore?.equals(
                resolveCoreName(it)
            )?:true }
            val remote = if (UserHelper.isLogin && !isSpecialGame(gameId)) xjHttpService()
                .archiveList(gameId, emuCore, page, pageSize).data?.filter { emuCore?.equals(
                    resolveCoreName(it)
                )?:true }?:listOf()
            else listOf()
            // server-side archives are flagged with 2
            remote.forEach { it.saveFlag = 2 }
            // The first value is the game's path and the second is the emulator short name. Device
            // states are scanned only when both are non-empty.
            val pair = XJUtils.findGamePath(gameId)to Emu.fromId(emuId)?.shortName
            val down = mutableListOf<Archive>()
            if (pair.first!=null&&pair.first!!.isNotEmpty()&&pair.second!=null&&pair.second!!.isNotEmpty()) {
                val coreInfos = CoreUtils.getCoreInfosByPlatform(pair.second!!).let {
                    // `first` throws if no core on the platform has the requested launchName.
                    if (emuCore!=null) listOf(it.first { it1 -> it1.launchName == emuCore }) else it
                }
                // Each state that still exists on disk is paired with the core that produced it,
                // so the archive records that core.
                val sis = coreInfos.flatMap { coreInfo ->
                    GameUtils.getStatesForGame(pair.first!!, null, coreInfo.launchName).filter { it -> FileUtils.isFileExists(it.path) }.map { coreInfo to it }
                }
                sis.forEach {
                    val date: String = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm").format(
                        Date(it.second.modifyTime))
                    val archive = Archive().apply {
                        this.gameId = gameId
                        thumbnail = it.second.screenshot
                        this.gameName = gameName
                        this.emuId = emuId
                        this.emuCore = it.first.launchName
                        archiveName = FileUtils.getFileName(it.second.path)
                        archivePath = it.second.path
                        // states found on the device are flagged with 1
                        saveFlag = 1
                        archiveSize = FileUtils.getLength(it.second.path)
                        md5 = FileUtils.getFileMD5ToString(it.second.path)
                        description = archiveName
                        shareTime = date
                    }
                    down.add(archive)
                }
            }
            (local + remote + down).groupBy { it.md5 }.map {
                it.value.reduce { acc, archive ->
                    acc.also {
                        it.description = if (archive.saveFlag==2) archive.description else acc.description
                        it.saveFlag = it.saveFlag or archive.saveFlag
                        it.archivePath = it.archivePath?:archive.archivePath
                        it.emuCore = if (!it.emuCore.isNullOrEmpty()) it.emuCore else archive.emuCore
                    }
                }
            }
        }
    }
    @JvmStatic
    fun Archive.toGameInfo() = IGameInfo().apply {
        // Missing ids and names become empty strings, so later grouping by gameId never sees null.
        this.gameId = this@toGameInfo.gameId?:""
        this.emuId = this@toGameInfo.emuId
        this.gameName = if (this@toGameInfo.gameName!= null) this@toGameInfo.gameName else ""
    }
    suspend fun getGamesInArchives(): List<IGameInfo> {
        val arc = mutableListOf<IGameInfo>()
            .apply {
            if (UserHelper.isLogin) {
                val list = xjHttpService().archiveAllList(null).data
                list?.forEach {
                    add(it.toGameInfo())
                }
            }
            val list2 = getAppDb().archiveDao().getAll().map { gi -> gi.toGameInfo() }
            addAll(list2)
            // Downloaded games count only if they are not APKs, their path resolves, and at least
            // one core on their platform has a saved state for them.
            val list3 = getAppDb().dlGameDao().getAll().filter { it.emuId != Emu.APK.id }.filter { gi ->
                val path = XJUtils.getGamePath(gi)
                if (path == null) return@filter false
                val list = CoreUtils.getCoreInfosByPlatform(gi.emuShortName)
                list.any { p -> GameUtils.getStatesForGame(path, null, p.launchName).isNotEmpty() }
            }
            addAll(list3)
        }

        return arc.filter {
            val emu = Emu.fromId(it.emuId)
            // Games whose emulator is unknown are kept, and only disabled emulators are dropped.
            emu == null || emu.isEnabled
        }.groupBy { it.gameId }.values.map {
            // For each gameId, the first entry with an icon is kept, or else the last one.
            it.firstOrNull { p->p.icon!= null}?:it.last()
        }.map {
            it.apply {
                // A missing icon is filled from the downloaded-game record when one exists.
                icon = if (icon == null) getAppDb().dlGameDao().getById(gameId)?.icon else icon
            }
        }
    }

    suspend fun hasArchive(gameId: String, emuId: Int, emuCore: String?): Boolean {
        // Only the server request is limited to page 1 with size 1. Local and device archives are
        // still gathered in full.
        return getArchives(gameId, "", emuId, emuCore, 1, 1).isNotEmpty()
    }

    @JvmStatic
    fun Archive.isArchiveSizeValid(): Boolean {
        val len = FileUtils.getLength(resolveArchivePath())
        // archives up to 10 MB are accepted
        val valid = len in 1L..10485760L
        if (!valid)
            // The toast shows the limit formatted through formatSize.
            ToastUtils.showShort("只支持${formatSize(10485760L)}以内的存档")
        return valid
    }
}
