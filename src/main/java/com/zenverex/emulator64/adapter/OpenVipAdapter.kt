/*
 * Lists purchasable membership plans, each with a two-size price, a struck-through old price, a
 * title and a tag. The row at selectedPosition is marked selected and gets a SelectedItemRunnable
 * posted for it; every other row is unselected.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.OpenVipItemInfo
import com.zenverex.emulator64.databinding.ItemOpenVipBinding

class OpenVipAdapter : BaseQuickAdapter<OpenVipItemInfo, OpenVipAdapter.VH>() {
    class VH(val binding: ItemOpenVipBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Setting this does not rebind any rows; the caller must notify the adapter for the highlight
     * to move.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: VH, position: Int, item: OpenVipItemInfo?) {
        item ?: return
        holder.itemView.isSelected = false
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only the first row gets a 24dp leading margin; all others are set back to 0 so a
            // recycled first-row holder does not keep it.
            marginStart = if (position == 0) SizeUtils.dp2px(24f) else 0
        }
        holder.binding.run {
            val builder = SpanUtils.with(tvCurrentPrice)
                .append("¥")
                .setFontSize(15)
                .append(item.price)
                .setFontSize(24)
                .create()
            tvCurrentPrice.text = builder
            tvOldPrice.text = "¥${item.oldprice}"
            // OR-ing the strike flag leaves it unchanged when a recycled view already has it.
            tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvTitle.text = item.title
            tvTag.text = item.tag
            holder.itemView.isSelected = selectedPosition == position
            if (selectedPosition == position) {
                val x = SelectedItemRunnable(holder)
                // Posting runs the runnable later on the view's message queue, after this bind has
                // returned.
                holder.itemView.post(x)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemOpenVipBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
