/*
 * Binds a list of (label, flag) pairs to button rows. Each row shows the pair's text, shows the
 * VIP tag only when the flag is true, and marks the button selected only at adapter position 0.
 * Selection is not kept as state; it is worked out from the position on every bind.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemButtonBinding

class TabButtonAdapter : BaseQuickAdapter<Pair<String, Boolean>, TabButtonAdapter.VH>() {
    class VH(val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemButtonBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.item_button, parent, false)
            )
        );
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Pair<String, Boolean>?
    ) {
        holder.let { vh ->
            item?.let {
                vh.binding.button.text = it.first
                vh.binding.tvVipTag.visibility = if (it.second) View.VISIBLE else View.GONE
                // Because selection follows position, moving a different item to index 0 moves the
                // highlight with it.
                vh.binding.button.isSelected = (position == 0)
            }
        }
    }
}
