/*
 * Shares a local save archive after guards similar to the cloud backup flow: short id, login, file
 * presence, size and a per-game share count. Passing them opens EditArchiveInfoDialog. Confirming
 * collects the entered fields and queues archiveShareStep1 on tasksChannel under mutex.
 */
package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Archive
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.isShortGameId
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.EditArchiveInfoDialog
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.sync.withLock

internal suspend fun ArchiveViewModel.archiveShareSuspend(
    archive: Archive,
    callback: ArchiveOptionCallback
) {
    if (archive.gameId!!.isShortGameId()) {
        ToastUtils.showShort(R.string.ban_share_short_id)
        return
    }
    // This login check ends the flow when it reports false, while the backup flow's check ends it
    // on true.
    if (!XJUtils2.checkLoginOrToast()) {
        return
    }
    // A missing file starts a download with the no-op downloadCallback rather than the caller's
    // callback, so callback is not invoked on this path.
    if (!FileUtils.isFileExists(PathUtils2.resolveArchivePath(archive))) {
        dlArchive(archive, ::downloadCallback)
        return
    }
    val emuId = archive.emuId
    val totalLimit = ArchiveUtils.run {
        when (emuId) {
            Emu.PSP.value -> 5 to 100
            Emu.PS.value -> 5 to 100
            else -> 20 to 50
        }
    }
    if (!ArchiveUtils.run { archive.isSizeWithinLimit(totalLimit.second) }) {
        return
    }
    // Searches this game's shares, passing limit+1 (6 for PSP or PS) and the current user's uid.
    // Any count at or above the limit blocks sharing.
    val size = (ChannelUtils.channelHttp.archiveShareSearch(
        archive.gameId!!,
        1,
        totalLimit.first + 1,
        "", "",
        ChannelUtils.channelUser.getUserInfo().uid
    ) as List<*>).size
    if (size >= totalLimit.first) {
        ToastUtils.showShort(
            R.string.exceed_share_limit_format,
            Emu.valueOfEmuId(emuId)!!.shortName,
            totalLimit.first
        )
        return
    }

    ActivityUtils.getTopActivity()!!.let {
        EditArchiveInfoDialog(it, archive).apply {
            setTitle(R.string.share_game)
            setPositiveButton(R.string.confirm) { _, _ ->
                val info = run {
                    // Five strings in order: empty, gameId, the edited name, the edited note, and
                    // the resolved emulator core, or empty when there is none.
                    arrayOf(
                        "",
                        archive.gameId,
                        binding.gameName.text,
                        binding.gameNote.text,
                        ArchiveUtils.resolveEmuCore(archive) ?: "",
                    ).map { it.toString() }
                }
                tasksChannel.trySendBlocking {
                    mutex.withLock {
                        archiveShareStep1(archive, info, callback)
                    }
                }
            }.setNegativeButton(R.string.cancel, null)
                .create().show()
        }
    }

}
