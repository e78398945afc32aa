/*
 * Renames an archive using the text from an edit dialog, and the archive's saveFlag bits choose
 * the path. Flag 2 sends a refreshed request with the new name. Flag 8 sets the name locally and
 * saves it in a coroutine. Flags 16 or 32 build a renamed copy: the archive file and thumbnail are
 * copied under the copy's unique filename, the copy is saved, and onRenameCopyComplete gets both
 * archives. The callback never runs when the name is empty, unchanged or matches no flag.
 */
package com.zenverex.emulator64.vm

import android.content.DialogInterface

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.EditDialog

import java.util.Date

class ArchiveRenameListener(
    private val dialog: EditDialog,
    private val archive: Archive,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Longer input is cut to its first 20 characters, so a 25-character entry keeps characters
        // 1 to 20.
        val newName = this.dialog.text.take(20)
        if (newName.isEmpty()) {
            ToastUtils.showShort(R.string.name_empty)
        } else {
            dialog.dismiss()
            archive.run {
                if (newName != archiveName) {
                    val onRenamed: () -> Unit = { callback() }
                    when {
                        saveFlag hasFlag 2 -> {
                            XJUtils2.reqCoroutineWithRefresh(block = renameArchiveRequest(this, newName))
                                .setSuccessCallback(null) { _, _ -> onRenamed() }
                        }
                        saveFlag hasFlag 8 -> {
                            // Only this path sets archiveName before saving; the flag-2 path
                            // passes newName separately.
                            archiveName = newName
                            Coroutine.launchTask(call = renameLocalArchive(this)).success { onRenamed() }
                        }
                        saveFlag hasFlag 32 || saveFlag hasFlag 16 -> {
                            val originalPath = PathUtils2.resolveArchivePath(this)
                            // If the source archive file is missing, nothing is copied and no
                            // callback runs.
                            if (FileUtils.isFileExists(originalPath)) {
                                val gson = GsonUtils.getGson()
                                // A Gson JSON round trip gives a separate Archive instance, so
                                // renaming the copy leaves the original's name untouched.
                                val copy = gson.fromJson(gson.toJson(this), Archive::class.java)
                                copy.archiveName = newName
                                // gameId must be non-null, or !! throws before any file is copied.
                                val targetFolder = PathUtils2.getGameArchiveDir(copy.gameId!!)
                                FileUtils.copy(originalPath, "$targetFolder/${copy.uniqueFilename()}")
                                // The thumbnail keeps its own extension, so a png thumbnail
                                // becomes the copy's unique filename plus .png in the same folder.
                                val thumbnailPath = "$targetFolder/${copy.uniqueFilename()}.${FileUtils.getFileExtension(copy.thumbnail)}"
                                FileUtils.copy(copy.thumbnail, thumbnailPath)
                                copy.thumbnail = thumbnailPath
                                copy.archivePath = copy.uniqueFilename()
                                copy.shareTime = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis()))

                                Coroutine.launchTask(
                                    call = renameCopyArchive(copy)
                                ).success { onRenameCopyComplete(archive, copy, callback) }
                            }
                        }
                    }
                }
            }
        }
    }
}
