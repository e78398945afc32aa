/*
 * Shows GameMenuItem rows in a RecyclerView through BaseQuickAdapter. Each row has an icon
 * background, a title read from a string resource, and a status dot that appears only when the
 * status is nonzero. Each holder gets a focus scale listener when it is created. Binding links
 * focus to the title's selected state and asks for focus when position 0 is bound.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.utils.addFocusScaleListeners
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemGameMenu2Binding
import com.valranex.libaidoo.entries.GameMenuItem

class GameMenuAdapter2 : BaseQuickAdapter<GameMenuItem, GameMenuAdapter2.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGameMenu2Binding.inflate(LayoutInflater.from(context), parent, false)
        // The focus scale listener is added once per holder at creation, so recycled holders keep
        // it without adding it again on each bind.
        addFocusScaleListeners(binding.root)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: GameMenuItem?) {
        if (item == null) return

        holder.binding.tvIcon.setBackgroundResource(item.icoResId)

        val name = StringUtils.getString(item.titleResId)
        holder.binding.tvTitle.text = name

        // A View keeps one OnFocusChangeListener, so setting it on every bind replaces the
        // previous one rather than stacking listeners.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            holder.binding.tvTitle.isSelected = hasFocus
        }

        // This runs on every bind of position 0, so a rebind of the first row, for example after a
        // notify, pulls focus back to it.
        if (position == 0) {
            holder.itemView.requestFocus()
        }

        holder.binding.tvStatus.visibility = if (item.status != 0) View.VISIBLE else View.GONE
        if (item.status != 0) {
            // Status 1 gives the green oval; any other nonzero value, such as 2 or -1, gives the
            // red one.
            val statusRes = if (item.status == 1) {
                R.drawable.bg_oval_green
            } else {
                R.drawable.bg_oval_red
            }
            holder.binding.tvStatus.setBackgroundResource(statusRes)
        }
    }

    class VH(val binding: ItemGameMenu2Binding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
