/*
 * Builds a suspending CoroutineScope block that, when run, stores the given archive row through
 * the archive DAO.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import kotlinx.coroutines.CoroutineScope

internal fun renameCopyArchive(archive: Archive): suspend CoroutineScope.() -> Unit = {
    getDatabase().archiveDao().run {
        insertArchive(archive)
    }
}
