/*
 * Writes the given archive into the local database through the archive DAO; the scope argument is
 * ignored.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import kotlinx.coroutines.CoroutineScope

class ArchiveViewModelOnArchiveRenameClicked13(
    private val archive: Archive
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        getDatabase().archiveDao()
            .insertArchive(archive)
    }
}
