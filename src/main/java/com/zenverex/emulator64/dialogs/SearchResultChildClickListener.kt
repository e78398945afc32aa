/*
 * Any child click dismisses the search dialog, then runs the callback; the clicked position and
 * string are not passed on.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

class SearchResultChildClickListener(
    private val dialog: SearchResultDialog,
    private val callback: () -> Unit
) : BaseQuickAdapter.OnItemChildClickListener<String> {
    override fun onItemClick(adapter: BaseQuickAdapter<String, *>, view: View, position: Int) {
        dialog.dismiss()
        callback()
    }
}
