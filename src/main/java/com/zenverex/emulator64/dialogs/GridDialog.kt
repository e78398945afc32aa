/*
 * Shows a bottom-styled alert dialog that holds a grid of items. show2 wires up the adapter and
 * close button, fills the list and shows the dialog. A tap dismisses the dialog before the tapped
 * item goes to onItemClick. Binding, adapter and dialog are built lazily and reused on every call.
 */
package com.zenverex.emulator64.dialogs

import com.valranex.common.extension.setDebouncedClickListener
import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GridItemAdapter
import com.zenverex.emulator64.databinding.DialogGridBinding

class GridDialog(
    private val items: List<Any>,
    private val activity: Activity,
    private val onItemClick: (item: Any) -> Unit
) {

    private val binding by lazy {
        DialogGridBinding.inflate(LayoutInflater.from(activity))
    }

    private val adapter by lazy {
        GridItemAdapter()
    }

    private val dialog by lazy {
        val builder = AlertDialog.Builder(
            activity, R.style.BottomSheetDialog
        )
        builder.setView(binding.root).create()
    }

    fun show2() {
        adapter.setOnItemClickListener { adp, _, position ->
            dialog.dismiss()
            onItemClick(adp.items[position])
        }

        binding.rvGrid.adapter = adapter
        // The span count equals the item count, so all items share one row; items must not be
        // empty, since GridLayoutManager rejects a span count below one.
        binding.rvGrid.layoutManager = GridLayoutManager(activity, items.size)

        binding.tvClose.setDebouncedClickListener {
            dialog.dismiss()
        }

        // Every item must be a GridItemAdapter.Item, or this cast throws.
        adapter.submitList(items.map { it as GridItemAdapter.Item })
        dialog.show()
    }
}
