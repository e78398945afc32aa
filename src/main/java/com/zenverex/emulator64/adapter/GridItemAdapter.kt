/*
 * Binds a grid of labelled cells. Each cell shows an Item's name and draws its resource icon on
 * the right through the text view's helper.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenverex.emulator64.databinding.ItemGridBinding

class GridItemAdapter : BaseQuickAdapter<GridItemAdapter.Item, GridItemAdapter.VH>() {
    /**
     * resId is a drawable resource for the icon and name is the label. id is not read when
     * binding, so it is left for callers to tell cells apart.
     */
    data class Item(
        val resId: Int,
        val id: Int,
        val name: String
    )

    override fun onBindViewHolder(holder: VH, position: Int, item: Item?) {
        /**
         * A null item leaves the recycled holder as it was, so it keeps showing the last cell
         * bound to it.
         */
        if (item != null) {
            val binding = holder.binding
            
            binding.firstText.setText(item.name)

            val wrappedIcon = AppCompatResources.getDrawable(context, item.resId)

            // Put the icon into the helper and let it refresh the text view's drawables
            val helper = binding.firstText.helper
            // The same drawable is set for both the normal and selected states, so selecting a
            // cell does not change its icon.
            helper.setIconNormalRight(wrappedIcon)
            helper.setIconSelectedRight(wrappedIcon)
            // The icon is applied only here, after both states are set, so this call must come
            // last.
            helper.updateIcon()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemGridBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return VH(binding)
    }

    class VH(val binding: ItemGridBinding) : RecyclerView.ViewHolder(binding.root)
}
