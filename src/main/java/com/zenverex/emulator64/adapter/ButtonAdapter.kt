/*
 * Lists PlatHelpChild items as buttons labelled with each item's title. The VIP tag is always
 * hidden. VH only holds the inflated binding.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.PlatHelpChild
import com.zenverex.emulator64.databinding.ItemButtonBinding

class ButtonAdapter : BaseQuickAdapter<PlatHelpChild, ButtonAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // Passing attachToRoot false lets the RecyclerView attach the row itself.
        return VH(ItemButtonBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: PlatHelpChild?) {
        holder.binding.apply {
            // A null item or null title leaves the button with no text.
            button.text = item?.title
            tvVipTag.visibility = View.GONE
        }
    }

    class VH(val binding: ItemButtonBinding) : RecyclerView.ViewHolder(binding.root)

}
