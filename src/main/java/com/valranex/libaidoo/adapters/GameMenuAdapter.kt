/*
 * Binds each GameMenuItem to a row, with the item's drawable set as the titleText background and
 * its string resource shown in statusText.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemGameMenuBinding
import com.valranex.libaidoo.entries.GameMenuItem

class GameMenuAdapter : BaseQuickAdapter<GameMenuItem, GameMenuAdapter.VH>() {

    class VH(val binding: ItemGameMenuBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_game_menu, parent, false)
        return VH(ItemGameMenuBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: VH, i: Int, o: GameMenuItem?) {
        // A null item returns early, so a recycled row keeps its previous content.
        o ?: return
        val h = holder
        h.binding.apply {
            // icoResId must be a drawable resource ID, and titleResId a string resource resolved
            // at bind time through StringUtils.
            titleText.setBackgroundResource(o.icoResId)
            statusText.text = StringUtils.getString(o.titleResId)
        }
    }
}
