/*
 * Shows a row of tab buttons built from label and flag pairs, where the flag toggles a VIP tag
 * beside the label, and highlights the button at selectedPosition.
 */
package com.zenverex.emulator64.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemButtonBinding

class TabButtonAdapter : BaseQuickAdapter<Pair<String, Boolean>, TabButtonAdapter.VH>() {
    class VH(val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Assigning a new value rebinds every row through notifyDataSetChanged, so the old button is
     * deselected and the new one selected in one step. Assigning the same value again still
     * rebinds everything.
     */
    var selectedPosition = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: VH, position: Int, item: Pair<String, Boolean>?) {
        item ?: return
        holder.binding.run {
            button.text = item.first
            tvVipTag.isVisible = item.second
            button.isSelected = selectedPosition == position
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemButtonBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
