/*
 * Shows a ranked list of hot search terms, numbering rows from their position and colouring the
 * rank badge so that the first three rows stand out from the rest.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemSearchHotListBinding

class SearchHotAdapter : BaseQuickAdapter<String, SearchHotAdapter.VH>() {
    class VH(val binding: ItemSearchHotListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
        item ?: return
        holder.binding.run {
            // Ranks are one-based: position 0 shows "1" and position 9 shows "10".
            tvRank.text = "${position + 1}"

            tvTitle.text = item

            // Positions 0, 1 and 2 each get their own indicator colour; every later row shares
            // indicator_4.
            val indicatorColorId = when (position) {
                0 -> R.color.indicator_1
                1 -> R.color.indicator_2
                2 -> R.color.indicator_3
                else -> R.color.indicator_4
            }

            // The top three share tracker_1 and all later rows use tracker_2, so the text colour
            // only separates the top three from the rest.
            val solidColor = when (position) {
                0 -> R.color.tracker_1
                1 -> R.color.tracker_1
                2 -> R.color.tracker_1
                else -> R.color.tracker_2
            }

            // Colours are resolved with the adapter's context: the indicator colour is the rank
            // badge's background, the solid colour its text.
            tvRank.run {
                helper.setBackgroundColorNormal(ContextCompat.getColor(this@SearchHotAdapter.context, indicatorColorId))
                setTextColor(ContextCompat.getColor(this@SearchHotAdapter.context, solidColor))
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemSearchHotListBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
