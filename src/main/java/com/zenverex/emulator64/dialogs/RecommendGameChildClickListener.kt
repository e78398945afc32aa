/*
 * Any child click in a row opens the dialog's selected game; the clicked position and view are
 * ignored.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

class RecommendGameChildClickListener(
    private val dialog: RecommendGameDialog
) : BaseQuickAdapter.OnItemChildClickListener<Any> {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        dialog.openGame(dialog.selectedGame())
    }
}
