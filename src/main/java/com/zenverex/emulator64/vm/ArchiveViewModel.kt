/*
 * Drives the archive screens of a game. Three Pager flows feed the lists. The action methods
 * (download, like or report, backup, share, rename, delete) each run a request or a database
 * change and then call the screen's callback. Backups and shares confirmed in a dialog go through
 * tasksChannel, which the loop started in init drains one task at a time inside viewModelScope, so
 * two queued uploads never overlap. Progress dialogs are opened with IBase.showCurrentRes and
 * closed in finally blocks, so an upload leaves no dialog behind whether it succeeds or throws.
 */
package com.zenverex.emulator64.vm

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.base.BasePagingSource
import com.valranex.common.base.BaseViewModel
import com.valranex.common.base.IBase
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.hasFlag
import com.valranex.common.inet.service.XJFile82Service
import com.valranex.common.inet.xjHttpService
import com.valranex.common.inet.xjHttpV1Service
import com.valranex.common.inet.xjService
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.EditDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Called once an archive operation (backup, share, delete, rename, download) is done. */
typealias ArchiveOptionCallback = suspend () -> Unit

/**
 * Save archives of a game: the lists (own, auto saves, shared), downloading a cloud or shared
 * archive, cloud backup, sharing, renaming and deleting.
 */
class ArchiveViewModel : BaseViewModel() {
    /** Confirmed backups and shares are queued here and run one at a time. */
    val tasksChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)
    val mutex = Mutex()
    /**
     * Created on the first backup upload, not together with the ViewModel.
     */
    private val file82Service by lazy { xjService(XJFile82Service::class.java) }

    init {
        viewModelScope.launch {
            // The loop waits for each task before it takes the next. It ends when viewModelScope
            // is cancelled, and any task still queued then never runs.
            for (task in tasksChannel) {
                task()
            }
        }
    }

    /** Shared archives of a game (all cores when emuCore is null). */
    fun archiveList(gameId: String?, emuCore: String?): Flow<PagingData<ArchiveResp>> =
        Pager(PagingConfig(pageSize = 20)) {
            // The factory runs again for every new PagingSource, so each refresh builds a fresh
            // ArchiveTask; cachedIn keeps the loaded pages for collectors inside viewModelScope.
            @Suppress("UNCHECKED_CAST")
            ArchiveTask(0, gameId ?: "", emuCore ?: "").invoke() as BasePagingSource<ArchiveResp>
        }.flow.cachedIn(viewModelScope)

    /** Every archive of a game: database, cloud, state slots and auto saves. */
    fun findGameArchive(gameId: String, gameName: String, emuId: Int, emuCore: String?): Flow<PagingData<Archive>> =
        Pager(PagingConfig(pageSize = 20)) {
            // Unlike the other two flows this one is not cached in viewModelScope, so every
            // collector runs its own loads from the start.
            BasePagingSource { page, size -> ArchiveUtils.getArchives(gameId, gameName, emuId, emuCore, page, size) }
        }.flow

    /** Auto-save archives (one page: at most five per core). */
    fun getArchivePagingFlow(gameId: String, gamePath: String, emuCore: String, emuId: Int): Flow<PagingData<Archive>> =
        Pager(PagingConfig(pageSize = 20)) {
            // Only page 1 returns data and any later page is empty, so the list is exactly the
            // first load.
            BasePagingSource { page, _ ->
                if (page == 1) ArchiveUtils.getAutoSaveArchives(gameId, gamePath, emuCore, emuId) else emptyList()
            }
        }.flow.cachedIn(viewModelScope)

    /** The archive lists have no sticky header, so a scroll has nothing to recalculate. */
    fun smoothCalculateHeaderPosition() {
    }

    /**
     * Downloads a cloud (restore) or shared archive into the game's archive folder, then runs
     * block on the main thread.
     */
    fun dlArchive(archive: Archive, block: ArchiveOptionCallback) {
        IBase.showCurrentRes(R.string.download_archive_msg, false, null)
        // The download message is shown before the request starts. The success step receives
        // archive, this ViewModel and block, and the completion step receives whatever
        // ReqCoroutine passes it.
        val req = ReqCoroutine.launch(viewModelScope) { ArchiveViewModelDlArchive1(archive)() }
        req.setSuccessCallback(null) { scope, resp -> ArchiveViewModelDlArchive2(archive, this, block)(scope, resp) }
        ReqCoroutine.setCompleteCallback(req) { ArchiveViewModelDlArchive3(it)() }
    }

    /** type 1 likes a shared archive, 2 reports it as bad. */
    fun commentArchive(type: Int, item: ArchiveResp, block: () -> Unit) {
        val req = XJUtils2.reqCoroutineWithRefresh(viewModelScope) {
            // Any type other than 1 counts as "bad", so 2 and also 0 send "bad". block runs only
            // through the success callback.
            xjHttpV1Service().submitDigg(item.shareId, if (type == 1) "good" else "bad", "archive")
        }
        req.setSuccessCallback(null) { _, _ -> block() }
    }

    fun onCloudBackupClicked(archive: Archive, callback: ArchiveOptionCallback) {
        // Runs at once in viewModelScope, outside tasksChannel, so it can overlap a queued upload.
        viewModelScope.launch { archiveBackupSuspend(this, archive, callback) }
    }

    fun onArchiveShareClicked(archive: Archive, callback: ArchiveOptionCallback) {
        viewModelScope.launch { archiveShareSuspend(archive, callback) }
    }

    /** Queues the backup of an archive already named by the user. */
    fun backupArchive(archive: Archive, callback: () -> Unit) {
        // trySend on an unlimited, open channel always succeeds. The plain callback is wrapped
        // because archiveBackupStep1 takes a suspend callback.
        tasksChannel.trySend { archiveBackupStep1(archive) { callback() } }
    }

    /** Queues the share of an archive already described by the user. */
    fun shareArchive(archive: Archive, callback: () -> Unit) {
        // Slot 0 is a placeholder that archiveShareStep1 never reads. Null fields become "", so an
        // archive with no description is shared with an empty one, and afterwards the archive
        // holds "" as well.
        val info = listOf("", archive.gameId ?: "", archive.archiveName ?: "", archive.description ?: "", archive.emuCore ?: "")
        tasksChannel.trySend { archiveShareStep1(archive, info) { callback() } }
    }

    fun showRenameDialog(archive: Archive, callback: ArchiveOptionCallback) {
        // With no activity on top there is no dialog and no callback.
        val activity = ActivityUtils.getTopActivity() ?: return
        val dialog = EditDialog(activity)
        dialog.binding.etInput.setText(archive.archiveName)
        dialog.setTitle(R.string.archive_action_rename)
        dialog.setPositiveButton(R.string.confirm, ArchiveRenameListener(dialog, archive) {
            // ArchiveRenameListener takes a plain block, so the suspend callback is launched in
            // viewModelScope from inside it.
            viewModelScope.launch { callback() }
        })
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.create().show()
    }

    /**
     * Asks before deleting: a cloud backup is deleted on the server, a shared archive from the
     * database, state slots and auto saves with their screenshot.
     */
    fun confirmDeleteArchive(archive: Archive, callback: ArchiveOptionCallback) {
        val activity = ActivityUtils.getTopActivity() ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.delete_confirm)
            .setPositiveButton(R.string.confirm) { _, _ ->
                viewModelScope.launch {
                    // A cloud backup goes only through deleteSaveCloud; its file, screenshot and
                    // database row are not touched in that branch.
                    if (archive.saveFlag.hasFlag(Archive.ARCHIVE_CLOUD)) {
                        ArchiveUtils.deleteSaveCloud(archive)
                    } else {
                        FileUtils.delete(PathUtils2.resolveArchivePath(archive))
                        FileUtils.delete(archive.thumbnail)
                        // The files go first, then the row. callback runs after either branch, but
                        // the success toast comes only from this one.
                        getDatabase().archiveDao().deleteArchive(archive)
                        ToastUtils.showShort(StringUtils.getString(R.string.delete_suc))
                    }
                    callback()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create().show()
    }

    /** Uploads the archive file (and its screenshot) as a cloud backup. */
    suspend fun archiveBackupStep1(archive: Archive, callback: ArchiveOptionCallback) {
        IBase.showCurrentRes(R.string.processing, false, null)
        try {
            // Both multipart parts are built inside the try. A null gameId, or an archive path
            // that does not resolve, throws there and is handled by handleHttpError like a failed
            // request, and finally still closes the dialog. A missing screenshot sends no image
            // part.
            val resp = file82Service.archiveBackup(
                archive.md5,
                archive.gameId!!,
                archive.archiveName ?: "",
                archive.description,
                ArchiveUtils.resolveEmuCore(archive) ?: "",
                createThumbnailPart(archive),
                createArchivePart(archive)
            )
            // Status 1 means success. Only then is ArchiveBackupChanged posted for subscribers and
            // callback run; any other status shows the server's msg.
            if (resp.status == 1) {
                EventBus.getDefault().post(Events.ArchiveBackupChanged())
                ToastUtils.showShort(R.string.backup_data_success)
                callback()
            } else {
                ToastUtils.showShort(resp.msg)
            }
        } catch (e: Exception) {
            XJUtils2.handleHttpError(e, null)
        } finally {
            XJUtils2.dismissActivityDialog()
        }
    }

    /** Uploads a share; info holds "", gameId, name, description and core from the dialog. */
    suspend fun archiveShareStep1(archive: Archive, info: List<String>, callback: ArchiveOptionCallback) = coroutineScope {
        // The dialog's values are written into archive before the upload, so the object keeps them
        // even when the upload fails.
        archive.gameId = info[1]
        archive.archiveName = info[2]
        archive.description = info[3]
        archive.emuCore = info[4]
        IBase.showCurrentRes(R.string.processing, false, null)
        try {
            val resp = archiveShareStep1x1(archive)
            if (resp.status == 1) archiveShareDoneSuspend(callback) else ToastUtils.showShort(resp.msg)
        } catch (e: Exception) {
            handleShareArchiveError(e)
        } finally {
            dismissShareArchiveDialog()
        }
    }

    fun createThumbnailPart(archive: Archive): MultipartBody.Part? {
        // Returns null when thumbnail is null or does not name an existing regular file, such as a
        // screenshot that was deleted.
        val file = archive.thumbnail?.let { File(it) }?.takeIf { it.isFile } ?: return null
        return MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
    }

    fun createArchivePart(archive: Archive): MultipartBody.Part {
        // asRequestBody reads the file when the request body is written, not here; a path that
        // does not resolve throws at !!.
        val file = File(PathUtils2.resolveArchivePath(archive)!!)
        return MultipartBody.Part.createFormData("archive", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
    }
}

/** One page of the shared archives of a game (kernel empty: all cores). */
internal suspend fun archiveShareSearchPage(gameId: String, emuCore: String, page: Int, pageSize: Int): List<ArchiveResp> =
    xjHttpService().archiveShareSearch(gameId.ifEmpty { null }, page, pageSize, "time", emuCore.ifEmpty { null }, null).data ?: emptyList()

/** Server rename of a cloud archive. */
internal fun renameArchiveRequest(archive: Archive, newName: String): suspend CoroutineScope.() -> BaseResp<Void> =
    { ArchiveViewModelOnArchiveRenameClicked11(archive, newName)() }

/** Stores the renamed shared archive. */
internal fun renameLocalArchive(archive: Archive): suspend CoroutineScope.() -> Unit =
    { ArchiveViewModelOnArchiveRenameClicked13(archive)(this) }
