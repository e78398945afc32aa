/*
 * Finishes a completed archive download. When saveFlag is 8, the archive is marked recommended or
 * not from the response and inserted into the local database. In every case, the caller's block
 * then runs on the main dispatcher.
 */
package com.zenverex.emulator64.vm

import android.util.Log
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.logger
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArchiveViewModelDlArchive211(
    private val archive: Archive,
    private val resp: ArchiveResp,
    private val block: suspend () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (archive.saveFlag == 8) {
            scope.logger().log(Log.DEBUG, "insert archive. ${Gson().toJson(archive)}")
            // The archive is recommended only when isRecommend equals the string "1"; any other
            // value, including null, gives false.
            archive.recommend = resp.isRecommend == "1"
            getDatabase().archiveDao()
                .insertArchive(archive)
        }
        withContext(Dispatchers.Main) {
            block()
        }
    }
}
