/*
 * Handles a grid item tap by dismissing the dialog first, then looking up the tapped item in the
 * dialog's own adapter and passing its id to onItemClick.
 */
package com.zenverex.emulator64.dialogs

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.adapter.GridItemAdapter

class GridItemClickListener(private val dialog: GridDialog) : BaseQuickAdapter.OnItemClickListener<GridItemAdapter.Item> {
    override fun onClick(adapter: BaseQuickAdapter<GridItemAdapter.Item, *>, view: View, position: Int) {
        dialog.dialog.value.dismiss()
        val adapter = dialog.adapter.value
        val item = adapter.items[position]
        val id = item.id
        dialog.onItemClick(id)
    }
}
