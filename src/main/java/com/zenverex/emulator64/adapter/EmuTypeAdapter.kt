/*
 * Shows emulator platforms as tiles with an icon and a display name. The icon is looked up at
 * runtime as a drawable named "emu_" plus the platform's emuName.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.zenverex.emulator64.databinding.ItemEmulatorTypeBinding

class EmuTypeAdapter : BaseQuickAdapter<Emu, EmuTypeAdapter.VH>() {
    class VH(val binding: ItemEmulatorTypeBinding) : RecyclerView.ViewHolder(binding.rootView)
    override fun onBindViewHolder(holder: VH, position: Int, item: Emu?) {
        item?.also {
            holder.binding.run {
                // getIdentifier returns 0 when no matching drawable exists; setImageResource(0)
                // then leaves the icon empty.
                icon.setImageResource(it.iconRes)
                label.text = it.displayName()
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): VH
    = VH(ItemEmulatorTypeBinding.inflate(LayoutInflater.from(parent.context), parent))
}

/**
 * The tile icon of an emulator platform, the drawable named "emu_" plus its emuName.
 */
val Emu.iconRes: Int
    get() = Utils.getApp().resources.getIdentifier("emu_$emuName", "drawable", Utils.getApp().packageName)
