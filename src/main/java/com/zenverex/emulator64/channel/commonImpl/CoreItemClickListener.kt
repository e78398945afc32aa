/*
 * Handles a tap on one core in the core choice list: it saves that core for the game in the
 * database, puts the core name into a shared ref and closes the dialog. If a DismissCallback holds
 * the same ref, the core name then reaches its callback.
 */
package com.zenverex.emulator64.channel.commonImpl

import android.app.Dialog
import android.util.Log
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.extension.logger
import com.zenverex.emulator64.adapter.ChoiceCoreAdapter
import kotlin.jvm.internal.Ref

class CoreItemClickListener(
    private val adapter: ChoiceCoreAdapter,
    private val channelView: ChannelView,
    private val game: DlGame,
    private val selectedCoreRef: Ref.ObjectRef<String?>,
    private val dialog: Dialog
) : BaseQuickAdapter.OnItemClickListener<CoreInfo2> {

    override fun onClick(baseAdapter: BaseQuickAdapter<CoreInfo2, *>, view: View, position: Int) {
        val coreInfo = adapter.getItem(position)
        // A null item leaves the database, the ref and the dialog as they were, so the dialog
        // stays open.
        if (coreInfo != null) {
            logger(channelView).log(Log.INFO, "choice emu core. ${coreInfo.emuCore}")
            getDatabase().dlGameDao().updateEmuCore(game.gameId, coreInfo.emuCore)

            // The ref is set before dismiss() so that a dismiss listener reading this ref sees the
            // new core and not the old value.
            selectedCoreRef.element = coreInfo.emuCore
            dialog.dismiss()
        }
    }
}
