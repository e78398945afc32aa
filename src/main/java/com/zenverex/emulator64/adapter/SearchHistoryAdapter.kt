/*
 * Shows past search keywords as plain text rows, one string per row; a null entry is skipped and
 * the recycled holder keeps its previous keyword.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemSearchHistoryBinding

class SearchHistoryAdapter : BaseQuickAdapter<String, SearchHistoryAdapter.VH>() {
    class VH(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        item ?: return
        holder.binding.keyword.text = item
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemSearchHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
