/*
 * Shows paged downloaded games as rows with checkboxes for choosing several games. Selection lives
 * in selectedGames, which a full bind reads to restore each checkbox. Select-all and invert are
 * delivered as payload strings, which change only the checkbox. The row click and the checkbox
 * change go to separate listener classes.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.getGameIconUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemChoiceGameBinding
import com.zenverex.emulator64.utils.XJUtils

class ChoiceGamePagingAdapter(
    activity: FragmentActivity,
    val onItemClick: (Int) -> Unit,
): PagingDataAdapter<DlGame, ChoiceGamePagingAdapter.DlGameHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DlGame>() {
            override fun areItemsTheSame(oldItem: DlGame, newItem: DlGame) =
                run {
                    oldItem.gameId == newItem.gameId
                }

            // Returning false makes DiffUtil treat every game it matches by gameId as changed.
            // Each such game is therefore rebound after new paging data arrives.
            override fun areContentsTheSame(oldItem: DlGame, newItem: DlGame) =
                run {
                    false
                }
        }
    }

    inner class DlGameHolder(val binding: ItemChoiceGameBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Read during a full bind to set each checkbox, so membership must follow the DlGame equality
     * used by the set.
     */
    val selectedGames = mutableSetOf<DlGame>()
    var filter: String? = null

    /**
     * Payload binds touch only the checkbox, and only for non-null items. If both payloads arrive,
     * "selectAll" wins. The check-change listener from the last full bind stays attached, so a
     * changed checked state also reaches it.
     */
    override fun onBindViewHolder(holder: DlGameHolder, position: Int, payloads: MutableList<Any>) {
        getItem(position)?.let {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                if (payloads.contains("selectAll")) {
                    holder.binding.checkBox.isChecked = true
                } else if (payloads.contains("invertSelect")) {
                    holder.binding.checkBox.run {
                        this.isChecked = !this.isChecked
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DlGameHolder {
        val binding = ItemChoiceGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DlGameHolder(binding)
    }

    /**
     * Uses the filter field as it stands at bind time, so rows already on screen keep the old
     * filter until they are rebound.
     */
    override fun onBindViewHolder(holder: DlGameHolder, position: Int) {
        val item = getItem(position)
        item?.run {
            XJUtils.bindGameItem(holder.binding.gameInfo.root, item, filter)
            holder.binding.gameInfo.banner.loadImage(getGameIconUrl(item), R.drawable.icon_default)

            holder.binding.checkBox.run {
                isVisible = true
                // The old listener is removed before restoring the checked state. Otherwise
                // restoring it would notify the listener built for the record this recycled holder
                // showed before.
                setOnCheckedChangeListener(null)
                isChecked = selectedGames.contains(item)
            }

            holder.binding.root.setOnClickListener(CheckToggleOrVolumeClickListener(0, holder ))
            // The listener is attached last, so only later user or payload changes reach it.
            holder.binding.checkBox.setOnCheckedChangeListener(ChoiceGameCheckListener(this@ChoiceGamePagingAdapter, item))
        }
    }
}
