package com.zenverex.emulator64.activities

import com.blankj.utilcode.util.GsonUtils
import com.valranex.common.entities.UpGame
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.ImagePath
import com.zenverex.emulator64.R
import com.zenverex.emulator64.dialogs.UploadGameDialog

class MyUploadChildClickHandler(private val activity: MyUploadActivity) :
    (Int, UpGame) -> Unit {
    override fun invoke(viewId: Int, upgame: UpGame) {
        if (viewId == R.id.btnReward) {
            // Image and file paths are turned into full URLs before the game is handed to the
            // dialog.
            upgame.gameFile?.let {
                upgame.gameFile = ImagePath.resolveImageUrl(it)
            }
            upgame.screens = upgame.screens.map {
                ImagePath.resolveImageUrl(it)
            }
            upgame.icon?.let {
                upgame.icon = ImagePath.resolveImageUrl(it)
            }
            // A JSON round trip gives the dialog its own copy, so edits there do not touch the
            // list item; the resolved URLs above stay in the original.
            val albumUpload: UpGame =
                GsonUtils.fromJson(
                    GsonUtils.toJson(upgame),
                    UpGame::class.java
                )
            UploadGameDialog(
                true, albumUpload,
                MyUploadActivityFunction(activity, 1)
            ).show(
                activity.supportFragmentManager, null
            )
        } else if (viewId == R.id.btnDelete) {
            val message: String =
                activity.getString(R.string.i694, upgame.gameName)
            // Deletion runs only after the user confirms in the channel's dialog.
            ChannelUtils.channelView.confirmDialog(
                message,
                ConfirmDialogAction(activity, upgame, 2)
            )
        }
    }
}
