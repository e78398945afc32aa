/*
 * Deletes one archive by one of three paths chosen from its saveFlag, then runs the callback and
 * posts two EventBus events to subscribers.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.hasFlag
import org.greenrobot.eventbus.EventBus

class DeleteArchiveBlock(private val archive: Archive, private val onDeleted: () -> Unit) {
    suspend operator fun invoke() {
        // Flag 2 is tested first, so an archive that has both flags 2 and 8 takes the cloud path.
        if (archive.saveFlag.hasFlag(2)) {
            ArchiveUtils.deleteSaveCloud(archive)
        } else if (archive.saveFlag.hasFlag(8)) {
            val dao = getDatabase().archiveDao()
            dao.deleteArchive(archive)
            FileUtils.delete(ArchiveUtils.resolveArchivePath(archive))
        } else {
            val dao = getDatabase().archiveDao()
            val obj = dao.findByMd5(archive.md5)
            // Only drop the database row when it still points at this archive's file
            if (obj?.archivePath == archive.archivePath) {
                dao.deleteArchive(archive)
            }
            // The file and thumbnail are deleted even when the database row was kept because
            // another path owns it.
            FileUtils.delete(ArchiveUtils.resolveArchivePath(archive))
            FileUtils.delete(archive.thumbnail)
        }
        // The callback and both events run after whichever branch finished.
        onDeleted()
        EventBus.getDefault().post(Events.ArchiveBackupChanged())
        EventBus.getDefault().post(Events.ArchiveShared())
    }

}
