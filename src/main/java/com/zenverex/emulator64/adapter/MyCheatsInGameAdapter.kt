/*
 * Binds cheat rows whose controls depend on where the list is shown (inGame), on whether editing
 * is allowed (canEdit), and on the cheat's sid. The options count decides whether the row shows an
 * option picker or an on/off switch. The sid picks the status text and colour and hides the action
 * icons for some cheats. checkedIds only changes the tint of the selection icon.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.db.table.CheatWithOption
import com.zenverex.emulator64.databinding.ItemCheatsInGamesBinding

class MyCheatsInGameAdapter(
    private val inGame: Boolean,
    private val canEdit: Boolean
) : BaseQuickAdapter<CheatWithOption, MyCheatsInGameAdapter.VH>() {
    /**
     * Holds cheat sid values, not cheat ids, because the bind step compares cheat.sid against it.
     * Rows pick up a change only when they are bound again.
     */
    var checkedIds: List<Int> = emptyList()

    class VH(val binding: ItemCheatsInGamesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(context)
        val binding = ItemCheatsInGamesBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CheatWithOption?) {
        if (item != null) {
            val binding = holder.binding
            val context = binding.root.context
            val cheat = item.cheat
            val index = item.options
            // A sid of -98 marks this kind of cheat. Such cheats get the option picker outside the
            // game too.
            val isInternal = item.cheat.sid == -98

            // For example, in game 3 options show the picker, while 2 or 0 options do not. A -98
            // cheat with 3 options shows it even when inGame is false.
            binding.optionsLayout.visibility = if (inGame &&
                index.size != 2 &&
                index.isNotEmpty()) {
                View.VISIBLE
            } else if (isInternal && index.size > 2) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The switch and the option picker never show together.
            binding.switchCompat.visibility = if (binding.optionsLayout.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }


            // Set selected option description
            if (binding.optionsLayout.visibility == View.VISIBLE) {
                // The option is chosen by matching its value to cheat.flags. If none matches,
                // optionText keeps whatever it showed before.
                val selectedOption = index.firstOrNull { it.value == cheat.flags }
                selectedOption?.let {
                    binding.optionText.text = it.desc
                }
            }
            binding.descriptionText.text = cheat.description
            
            // Any positive flags value counts as on.
            binding.switchCompat.isChecked = cheat.flags > 0
            
            // Groups by sid: positive sids, then -99 and -98, which share a pair, then everything
            // else. The first value goes to setText as a string resource id and the second to
            // getColor as a colour resource id.
            val statusInfo = when {
                cheat.sid > 0 -> Pair(2131952995, 2131100649)
                cheat.sid == -99 -> Pair(2131952315, 2131100646)
                cheat.sid == -98 -> Pair(2131952315, 2131100646)
                else -> Pair(2131952991, 2131100665)
            }
            
            binding.valueText.setText(statusInfo.first)
            binding.valueText.setTextColor(ContextCompat.getColor(context, statusInfo.second))

            // contains is a linear scan of checkedIds for every bound row.
            val color = if (checkedIds.contains(cheat.sid)) {
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131100646))
            } else {
                // Unchecked state
                ColorStateList.valueOf(ContextCompat.getColor(context, 2131100662))
            }

            binding.imageTint.imageTintList = color

            // Stores cheat.id on the row's root view.
            binding.root.tag = cheat.id
            // Shown only outside the game, when editing is allowed, and when the sid is zero or
            // negative but not -98 or -99.
            binding.imageTint.visibility = if (inGame || !canEdit || cheat.sid == -98 || cheat.sid == -99 || cheat.sid > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // Follows the same sid rule as imageTint but ignores canEdit.
            binding.imageSecond.visibility = if (inGame || cheat.sid == -98 || cheat.sid == -99 || cheat.sid > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Unlike the other icons, this one stays visible for positive sids outside the game.
            binding.imageFirst.visibility = if (inGame || cheat.sid == -98 || cheat.sid == -99) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
