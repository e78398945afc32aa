/*
 * Handles clicks on the edit and cancel views of an upload row. Edit turns the game file,
 * screenshots and icon into resolved URLs, copies the game and opens UploadGameDialog in edit
 * mode. When the dialog calls back, the list refreshes. Cancel asks for confirmation, then deletes
 * through the activity.
 */
package com.zenverex.emulator64.activities

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UpGame
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.resolveImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.UploadGameDialog

class MyUploadChildClickHandler(private val activity: MyUploadActivity) :
    (View, UpGame) -> Unit {
    override fun invoke(view: View, upgame: UpGame) {
        // The row's edit view opens the dialog; its cancel view deletes the upload.
        if (view.id == R.id.tv_edit) {
            // These URL fixes change the adapter's own UpGame before the copy is made, so the row
            // item keeps the resolved values too.
            upgame.gameFile?.let {
                upgame.gameFile = resolveImageUrl(it)
            }
            upgame.screens = upgame.screens.map {
                resolveImageUrl(it)
            }
            upgame.icon?.let {
                upgame.icon = resolveImageUrl(it)
            }
            // A Gson round trip gives the dialog a separate UpGame, so later edits in the dialog
            // do not change the list item.
            val albumUpload: UpGame =
                GsonUtils.fromJson(
                    GsonUtils.toJson(upgame),
                    UpGame::class.java
                )
            UploadGameDialog(
                true, albumUpload,
                { activity.adapter.refresh() }
            ).show(
                activity.supportFragmentManager, null
            )
        } else if (view.id == R.id.tv_cancel) {
            val message: String =
                activity.getString(R.string.i694, upgame.gameName)
            // The delete request starts only from the confirm callback; dismissing the dialog
            // sends nothing.
            ChannelUtils.channelView.confirmDialog(message) {
                // On success, onDeleteSuccess shows a toast and refreshes the adapter.
                XJUtils2.reqCoroutineWithRefresh(activity.lifecycleScope) { activity.deleteUpload(upgame) }
                    .setSuccessCallback(null) { _, resp -> activity.onDeleteSuccess(resp) }
            }
        }
    }
}
