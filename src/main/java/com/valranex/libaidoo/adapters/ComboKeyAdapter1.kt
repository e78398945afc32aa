/*
 * Renders each combo KeySprite.Key as label text, using arrow symbols for the four d-pad codes and
 * otherwise the emulator's key name. Codes of 4095 or more are treated as up to four packed 16-bit
 * key codes, which are unpacked and laid out in two rows of two.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.GamepadMapping
import com.valranex.libaidoo.R
import com.valranex.libaidoo.databinding.ItemComboKey1Binding
import com.zenverex.libemucore.KeySprite

class ComboKeyAdapter1 (
    private val emuId: Int
) : BaseQuickAdapter<KeySprite.Key, ComboKeyAdapter1.VH>() {

    private val arrowLabels = mapOf(
        KeyEvent.KEYCODE_DPAD_LEFT to "←",
        KeyEvent.KEYCODE_DPAD_RIGHT to "→",
        KeyEvent.KEYCODE_DPAD_UP to "↑",
        KeyEvent.KEYCODE_DPAD_DOWN to "↓"
    )

    class VH(val binding: ItemComboKey1Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_combo_key1, parent, false)
        return VH(ItemComboKey1Binding.bind(itemView))
    }

    override fun onBindViewHolder(holder: VH, i: Int, o: KeySprite.Key?) {
        if (o == null) return
        val h = holder

        // Packed combos are detected by magnitude alone, so any single code below 4095 takes the
        // plain branch.
        val keyStr = if (o.keyCode >= 4095L) {
            // 组合键：每 16 位存放一个键码
            val codes = mutableListOf<Int>()
            var remaining = o.keyCode
            // Each pass reads the lowest 16 bits and then shifts. A chunk is kept while any bits
            // remain, so zero chunks below a higher key survive as 0, and unpacking stops once
            // nothing remains.
            repeat(4) {
                val code = (remaining and 0xFFFFL).toInt()
                if (code != 0 || remaining != 0L) {
                    codes.add(code)
                }
                remaining = remaining ushr 16
            }
            // Reversing puts the highest chunk first. For example, 0x00130014 unpacks to [20, 19],
            // is reversed to [19, 20] and shows "↑ ↓". Positions 1 and 3 get a space and position
            // 2 starts a new line.
            codes.reversed().toMutableList().take(4).mapIndexed { idx, keyCode ->
                val rawLabel = arrowLabels[keyCode]
                    ?: GamepadMapping.getKeyName(emuId, keyCode)
                    ?: ""
                when (idx) {
                    0 -> rawLabel
                    1, 3 -> " $rawLabel"
                    else -> "\n$rawLabel"
                }
            }.joinToString("")
        } else {
            // A single key code is narrowed to Int for the same arrow-then-name lookup, with an
            // empty string as the last fallback.
            arrowLabels[o.keyCode.toInt()]
                ?: GamepadMapping.getKeyName(emuId, o.keyCode.toInt())
                ?: ""
        }

        h.binding.keyText.text = keyStr
    }
}
