/*
 * Starts a cloud backup of a local save archive from the view model. A chain of guards can each
 * end the flow with a toast or a download. Once they pass, an edit dialog asks for the backup
 * name. Confirming queues a task on tasksChannel that, under mutex, copies the archive with the
 * new name and passes it to archiveBackupStep1.
 */
package com.zenverex.emulator64.vm

import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.getLogger
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.isShortGameId
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.EditDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.sync.withLock

internal suspend fun ArchiveViewModel.archiveBackupSuspend(
    scope: CoroutineScope,
    archive: Archive,
    callback: ArchiveOptionCallback,
) {
    // gameId must be non-null here; the !! throws otherwise.
    if (archive.gameId!!.isShortGameId()) {
        ToastUtils.showShort(R.string.ban_share_short_id)
        return
    }

    // The flow returns without a message when checkChannelLogin(null) reports true.
    if (XJUtils2.checkChannelLogin(null)) {
        return
    }
    // When no archive file is on disk, dlArchive is started with the same callback and no backup
    // is made.
    if (!FileUtils.isFileExists(PathUtils2.resolveArchivePath(archive))) {
        dlArchive(archive, callback)
        return
    }

    val gameId = archive.gameId!!
    if (gameId.isShortGameId()) {
        val message = StringUtils.getString(R.string.ban_cloud_backup_short_id)
        // logs the prefixed message at warning level (5)
        scope.getLogger().log(Log.WARN, "onCloudBackupClicked $message")
        ToastUtils.showShort(message)
        return
    }
    val emuId = archive.emuId
    // The pair holds the maximum backup count and the size limit passed to isSizeWithinLimit: 5
    // and 100 for PSP and PS, 20 and 50 for every other emulator.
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
    // Counts the game's existing backups from the list request. For PSP, finding 5 already meets
    // the limit of 5, so the toast shows and the flow returns.
    val size = (ChannelUtils.channelHttp.run {
        archiveList(
            archive.gameId!!, "", 1, 20
        )
    } as List<*>).size
    if (size >= totalLimit.first) {
        ToastUtils.showShort(
            R.string.exceed_backup_limit_format,
            Emu.valueOfEmuId(emuId)!!.shortName,
            totalLimit.first
        )

        return
    }

    ActivityUtils.getTopActivity()!!.let {
        EditDialog(it).apply {
            binding.etInput.setText(archive.archiveName!!)
            setTitle(R.string.backup_cloud)
            // The click only enqueues work. The backup runs later on whatever consumes
            // tasksChannel, and tasks holding mutex run one at a time.
            setPositiveButton(R.string.confirm) { _, _ ->
                tasksChannel.trySendBlocking {
                    mutex.withLock {
                        // Builds a copy with the edited name.
                        val a = GsonUtils.fromJson(GsonUtils.toJson(archive), Archive::class.java)
                            .apply { archiveName = binding.etInput.text.toString() }
                        // Failures in archiveBackupStep1 are caught and dropped so they do not
                        // escape the queued task.
                        runCatching {
                            archiveBackupStep1(a, callback)
                        }
                    }
                }
            }
            setNegativeButton(R.string.cancel, null)
            create().show()
        }
    }
}
