/*
 * Shows one row per KeySettingItem with its key name and up to two mapped key labels. bindKeys
 * sets the visibilities, colors, labels and slot tags. The payload overload first does a full
 * rebind, then moves focus within the row to a visible view near the one just edited. Tags on the
 * key views record which mapping slot each one edits.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.KeySettingItem
import com.valranex.common.extension.logger
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.databinding.ItemKeySettingBinding

class ButtonMappingAdapter(list: List<KeySettingItem>) :
    BaseQuickAdapter<KeySettingItem, ButtonMappingAdapter.KeySettingVH>(list) {

    class KeySettingVH(val binding: ItemKeySettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): KeySettingVH {
        val binding = ItemKeySettingBinding.inflate(LayoutInflater.from(context), parent, false)
        return KeySettingVH(binding)
    }

    override fun onBindViewHolder(holder: KeySettingVH, position: Int, item: KeySettingItem?) {
        bindKeys(holder, item)
    }

    override fun onBindViewHolder(
        holder: KeySettingVH,
        position: Int,
        item: KeySettingItem?,
        payloads: List<Any>
    ) {
        bindKeys(holder, item)
        if (payloads.isNotEmpty()) {
            // The first payload must be a Pair of the row position and an edited view id, both
            // Int, or these casts throw. Any later payloads are ignored.
            val diffPair = payloads.first() as Pair<*, *>
            logger.log(Log.DEBUG, "payloads $diffPair")
            if (diffPair.first as Int == position) {
                val editId = diffPair.second as Int
                val siblinIds = holder.binding.run {
                    listOf(tvKey1, ivAddKey, ivComboSign, tvKey2, ivRemoveKey)
                }
                // focus the first visible view from the edited one onwards, then backwards
                val clickIndex = siblinIds.indexOf(holder.itemView.findViewById(editId))
                (clickIndex until siblinIds.size).plus(
                    clickIndex - 1 downTo 2
                ).firstOrNull {
                    // If none of the tried views is visible, focus is left unchanged.
                    siblinIds[it].visibility == View.VISIBLE
                }?.let { siblinIds[it].requestFocus() }
            }
        }
    }


    fun bindKeys(holder: KeySettingVH, item: KeySettingItem?) {
        if (item == null) {
            return
        }
        // In landscape, hidden key views stay INVISIBLE so they keep their space and the add
        // button is GONE; portrait swaps these. For mapping size 0 only the add button area
        // remains; for 1, key 1 and add show; for 2, both keys and remove show.
        val islandScap = ScreenUtils.isLandscape()
        val binding = holder.binding
        if (islandScap) {//横屏
            binding.run {
                val preferenceNum = item.mapping.size
                tvKey1.visibility = if (preferenceNum > 0) View.VISIBLE else View.INVISIBLE
                tvKey2.visibility = if (preferenceNum == 2) View.VISIBLE else View.INVISIBLE
                ivRemoveKey.visibility = if (preferenceNum == 2) View.VISIBLE else View.INVISIBLE
                ivAddKey.visibility = if (preferenceNum == 1) View.VISIBLE else View.GONE
            }
        } else {//竖屏
            binding.run {
                val preferenceNum = item.mapping.size
                tvKey1.visibility = if (preferenceNum > 0) View.VISIBLE else View.GONE
                tvKey2.visibility = if (preferenceNum == 2) View.VISIBLE else View.GONE
                ivRemoveKey.visibility = if (preferenceNum == 2) View.VISIBLE else View.GONE
                ivAddKey.visibility = if (preferenceNum == 1) View.VISIBLE else View.INVISIBLE
            }
        }
        val preferenceNum = item.mapping.size
        // The combo sign appears only for two or more mappings.
        binding.ivComboSign.visibility = if (preferenceNum > 1) View.VISIBLE else View.GONE
        val diffColorResId = when {
            // A mapping containing 0 takes precedence over the modify flag when choosing the
            // color.
            item.mapping.contains(0) -> 2131100642 //核心不支持
            item.modify -> 2131100649 //修改过
            else -> 2131100662 // 默认
        }
        // The adapter's context, so the resource ids resolve against the current theme.
        val color = ContextCompat.getColor(context, diffColorResId)
        binding.tvKeyName.setTextColor(color)
        arrayOf(binding.tvKey1, binding.tvKey2).run {
            first().setTextColor(ContextCompat.getColor(context, diffColorResId))
            last().setTextColor(ContextCompat.getColor(context, diffColorResId))
        }
        val (first, last) = arrayOf(binding.tvKey1, binding.tvKey2)
        binding.tvKeyName.text = item.keyCodeName
        // the mapping slot each key view edits, read by ButtonMappingActivity's click listeners
        first.tag = 0
        last.tag = 1
        // The remove button carries slot 1, the same slot as the second key.
        binding.ivRemoveKey.tag = 1

        //热键1 热键2
        if (item.mapping.isNotEmpty()) {
            // Labels are set only for slots that exist. A recycled row may keep stale text in
            // unused slots, but the visibility set above hides those views.
            first.text = XJUtils2.getKeyLabel(item.mapping[0])
        }
        //热键2
        if (item.mapping.size > 1) {
            last.text = XJUtils2.getKeyLabel(item.mapping[1])
        }
    }
}
