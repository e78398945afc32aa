/*
 * Runs the confirm action of a dialog, choosing by action code and casting the activity and data
 * to the types that case needs; the dialog argument itself is not read. Cases download the game
 * behind an archive, request a permission and open location settings, run an uploaded-game
 * request, or select a game stage. Requests either run in the activity's lifecycleScope or through
 * the shared request helpers.
 */
package com.zenverex.emulator64.activities

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.Utils
import com.valranex.common.db.table.Archive
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.entities.UpGame
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.base.BaseActivity

import kotlinx.coroutines.launch

class ConfirmDialogAction(
    val activity: BaseActivity,
    val data: Any,
    val action: Int
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        when (action) {
            0 -> {
                val archive = data as Archive
                // The !! throws NullPointerException if the archive has no gameId, before anything
                // is launched.
                val gameId = archive.gameId!!
                val archiveActivity = activity as ArchiveOperateActivity
                archiveActivity.lifecycleScope.launch {
                    fireDownloadGameTask(
                        gameId,
                        archiveActivity
                    )
                }
            }

            1 -> {
                // The permission task is queued to run when the activity resumes, which happens
                // after the user returns from the settings screen opened next.
                XJUtils2.doTaskWhenResumed(activity as GameShareActivity,
                    reqPermissionTask(data as PermissionRequest)
                )
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
                // required to start the settings activity from it.
                Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            2 -> {
                // Unlike the other cases, this request is bound to the activity's lifecycleScope.
                XJUtils2.reqCoroutineWithRefresh(
                    activity.lifecycleScope,
                    reqBlock = onChildClickedTask(data as UpGame)
                ).setSuccessCallback(
                    null,
                    onSuccess = onChildClickedErrorTask(activity as MyUploadActivity)
                )
            }

            else -> {
                val stageActivity = activity as SelectStageActivity
                // The selected-stage message is shown before the request starts; the complete
                // callback attached below runs after it.
                XJUtils2.showMessageOnActivity(
                    6,
                    stageActivity.getString(R.string.selected_stage)
                )
                val reqCoroutine = XJUtils2.reqCoroutineWithRefresh(
                    reqBlock = selectStageTask(data as GameStageListResp)
                )
                reqCoroutine.setSuccessCallback(
                    null,
                    onSuccess = selectStageErrorTask(stageActivity)
                )
                reqCoroutine.setCompleteCallback(selectStageCompleteTask(stageActivity))
            }
        }
    }
}
