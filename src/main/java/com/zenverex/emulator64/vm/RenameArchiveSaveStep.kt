package com.zenverex.emulator64.vm

import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive

/**
 * Stores the renamed archive through the DAO's insertArchive call.
 */
internal suspend fun ArchiveViewModel.renameArchiveSaveStep(archive: Archive) {
    getDatabase().archiveDao().run {
        insertArchive(archive)
    }
}
