/*
 * Takes an archive response and starts downloading the archive file into the game's archive
 * directory under a freshly generated unique file name. DlUtil reports back through three
 * handlers. The success handler gets the scope, view model, archive, response data and completion
 * block, so the follow-up steps run with the same archive whose path was just set.
 */
package com.zenverex.emulator64.vm

import android.util.Log
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlInfo
import com.valranex.common.utils.DlUtil
import com.valranex.common.utils.PathUtils2
import kotlinx.coroutines.CoroutineScope

class ArchiveViewModelDlArchive2(
    private val archive: Archive,
    private val viewModel: ArchiveViewModel,
    private val block: suspend () -> Unit
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        resp: BaseResp<ArchiveResp>
    ) {
        scope.logger().log(Log.INFO, "dl archive success")
        // The success message is logged before this check, so a response with no data still logs
        // success but returns without downloading.
        val data = resp.data ?: return
        val url = data.downloadUrl!!
        // 下载archive文件
        archive.archivePath = archive.uniqueFilename()
        val dlDir = PathUtils2.getGameArchiveDir(archive.gameId!!)
        // The non-null assertion on archivePath holds because the path was assigned just above.
        val dlInfo = DlInfo(url, data.md5, archive.archivePath!!, dlDir)
        DlUtil.download(
            dlInfo,
            successCallback = ArchiveDownloadSuccessHandler(
                scope,
                viewModel,
                archive,
                data,
                block
            ),
            progressCallback = DownloadProgressHandler(),
            failureCallback = DownloadFailHandler(scope)
        )
    }
}
