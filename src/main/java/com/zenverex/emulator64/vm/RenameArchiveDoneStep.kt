/*
 * Finishes a rename-copy: it shows a success toast with a restart hint, may delete files, posts
 * ArchiveBackupChanged on EventBus, then runs callback.
 */
package com.zenverex.emulator64.vm

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.containsFlags
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.zenverex.emulator64.R
import org.greenrobot.eventbus.EventBus

internal fun onRenameCopyComplete(
    archive: Archive,
    previousArchive: Archive,
    callback: () -> Unit
) {
    ToastUtils.showShort(StringUtils.getString(R.string.success) + ". " + StringUtils.getString(R.string.restart_emu_to_take_effect))
    // The archive's file and thumbnail are deleted only when saveFlag contains 16 and the two
    // archives resolve to different paths; if the paths match, both are kept.
    if (archive.saveFlag.containsFlags(16)) {
        if (PathUtils2.resolveArchivePath(archive) != PathUtils2.resolveArchivePath(previousArchive)) {
            FileUtils.delete(PathUtils2.resolveArchivePath(archive))
            FileUtils.delete(archive.thumbnail)
        }
    }
    EventBus.getDefault().post(Events.ArchiveBackupChanged())
    callback()
}
