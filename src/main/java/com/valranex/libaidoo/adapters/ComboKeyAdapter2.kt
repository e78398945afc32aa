/*
 * Shows a combo's key codes as Int items, with 0 drawn as an empty tinted circle and any other
 * value labelled by an arrow symbol or the emulator's key name. Each holder captures the item's
 * original background and tint when it is created, so a rebind can undo the empty-slot styling.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemComboKey2Binding

class ComboKeyAdapter2(
    private val emuId: Int
) : BaseQuickAdapter<Int, ComboKeyAdapter2.VH>() {
    private val arrowLabels: Map<Int, String> = mapOf(
        KeyEvent.KEYCODE_DPAD_LEFT to "←",
        KeyEvent.KEYCODE_DPAD_RIGHT to "→",
        KeyEvent.KEYCODE_DPAD_UP to "↑",
        KeyEvent.KEYCODE_DPAD_DOWN to "↓"
    )

    class VH(val binding: ItemComboKey2Binding) : RecyclerView.ViewHolder(binding.root) {
        // These are read once at holder creation from the freshly inflated layout, before any bind
        // has changed them.
        val defaultBackground = binding.keyText.background
        val defaultTint = binding.keyText.backgroundTintList
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_combo_key2, parent, false)
        return VH(ItemComboKey2Binding.bind(itemView))
    }

    override fun onBindViewHolder(holder: VH, i: Int, o: Int?) {
        if (o == null) return
        val h = holder
        val binding = h.binding
        val context = binding.root.context
        // An empty slot shows a tinted circle with no text. Views are recycled, so a nonzero item
        // restores the holder's original background and tint.
        val keyStr = if (o == 0) {
            binding.keyText.setBackgroundResource(R.drawable.bg_circle)
            val alphaColor = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100662))
            binding.keyText.backgroundTintList = alphaColor
            ""
        } else {
            binding.keyText.background = h.defaultBackground
            binding.keyText.backgroundTintList = h.defaultTint
            // The arrow symbol takes precedence over the mapped name for the four d-pad codes.
            arrowLabels[o] ?: GamepadMapping.getKeyName(emuId, o)
        }

        // Text is set in both branches, so a recycled view never keeps a previous item's label.
        h.binding.keyText.text = keyStr
    }
}
