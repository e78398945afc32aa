/*
 * Binds a list of RapidSetting entries, given at construction, to rows that show the key's display
 * name and a checkbox for its enable flag.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.databinding.ItemRapidSettingBinding
import com.valranex.libaidoo.entries.RapidSetting

class RapidSettingAdapter(list: List<RapidSetting>) :
    BaseQuickAdapter<RapidSetting, RapidSettingAdapter.VH>(list) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemRapidSettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: RapidSetting?) {
        if (item == null) return

        holder.binding.tvKeyName.text = item.keyShowName
        // The checkbox only mirrors item.enable. No change listener is set here, so a toggle is
        // not written back to the item by this adapter.
        holder.binding.cbEnable.isChecked = item.enable
    }

    class VH(val binding: ItemRapidSettingBinding) : RecyclerView.ViewHolder(binding.root)
}
