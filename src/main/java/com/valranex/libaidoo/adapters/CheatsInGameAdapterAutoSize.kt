/*
 * Shows a list of Cheat items, with each row giving the cheat's description and code, and a switch
 * drawn from one of two background resources chosen by the enabled flag. The quick adapter
 * inflates rows in onCreateViewHolder and fills them in onBindViewHolder.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlaro.retrorunner.data.Cheat
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.databinding.ItemCheatsInGamesAutoSizeBinding

class CheatsInGameAdapterAutoSize : BaseQuickAdapter<Cheat, CheatsInGameAdapterAutoSize.VH>() {


    override fun onBindViewHolder(holder: VH, position: Int, item: Cheat?) {
        // A null item returns early, so a recycled holder keeps the text from its previous row.
        val cheat = item ?: return

        holder.binding.apply {
            title.text = cheat.description
            value.text = cheat.code
            // switch background: on / off
            switch1.setBackgroundResource(if (cheat.enabled) 2131231275 else 2131231274)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(ItemCheatsInGamesAutoSizeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemCheatsInGamesAutoSizeBinding) : RecyclerView.ViewHolder(binding.root)

}
