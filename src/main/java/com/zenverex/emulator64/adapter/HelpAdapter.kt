/*
 * Shows a list of help strings, one per row. Each string is written into the row's description
 * text.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemHelpBinding

class HelpAdapter : BaseQuickAdapter<String, HelpAdapter.VH>() {
    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        // A null entry skips binding, so a recycled row keeps its earlier text instead of being
        // cleared.
        if (item != null) {
            val binding = holder.binding
            binding.description.setText(item)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemHelpBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return VH(binding)
    }

    class VH(val binding: ItemHelpBinding) : RecyclerView.ViewHolder(binding.root)
}
