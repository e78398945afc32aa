/*
 * Binds CoreInfoUI items into item_cores rows. A full bind fills the info block with the name, up
 * to four emulator names, and size and version, and shows the main button only when the item has a
 * core path. A bind that carries payloads only refreshes the button state, so progress-style
 * updates skip the info block. bindButtonState sets the button's text, colour and numeric state
 * from the installed, url and needUpdate flags.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.extension.formatSize
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemCoresBinding
import com.zenverex.emulator64.entities.CoreInfoUI

class CoreAdapter : BaseQuickAdapter<CoreInfoUI, VH>() {

    /**
     * Installed items get state 4 with text chosen in order: empty url gives "resumable", else
     * needUpdate gives "update", else "free". Items not installed get state 0 and "free". The
     * button is enabled only for a non-empty url, so an installed item with an empty url shows
     * "resumable" but is disabled.
     */
    private fun bindButtonState(holder: VH, data: CoreInfoUI) {
        val context = holder.binding.root.context
        holder.binding.mainButton.run {
            // DlButton state codes
            val state = if (data.installed) {
                if (data.url.isEmpty()) {
                    finishText = context.getString(R.string.resumable)
                    finishBkColor = ContextCompat.getColor(context, R.color.game_item_bk_color)
                } else if (data.needUpdate) {
                    finishText = context.getString(R.string.update)
                    finishBkColor = ContextCompat.getColor(context, R.color.game_item_update_color)
                } else {
                    finishText = context.getString(R.string.free)
                    finishBkColor = ContextCompat.getColor(context, R.color.game_item_free_color)
                }
                4
            } else {
                finishText = context.getString(R.string.free)
                finishBkColor = ContextCompat.getColor(context, R.color.game_item_free_color)
                0
            }
            this.state = state
            isEnabled = data.url.isNotEmpty()
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: CoreInfoUI?) {
        val data = item ?: return

        holder.binding.run {
            gameInfo.run {
                banner.setImageResource(R.drawable.icon_emu)
                players.text = data.name
                // All four text views are hidden first, so a reused row never keeps names from an
                // earlier item.
                val tvList = listOf(title, publisher, genre, version)
                tvList.forEach {
                    it.visibility = View.GONE
                }
                // take and zip cap the count at four: two ids fill title and publisher and leave
                // genre and version hidden, and six ids fill all four. An id with no Emu match
                // shows as "unknown(id)".
                tvList.take(data.emuIds.size).zip(data.emuIds.map { it ->
                    Emu.fromId(it)?.displayName()
                        ?: "unknown($it)"
                }).forEach { (tv, str) ->
                    tv.text = str
                    tv.visibility = View.VISIBLE
                }
                rating.text =
                    "${formatSize(data.size)}  |  ${data.version}"
            }
            mainButton.visibility = if (data.corePath.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Button state is bound only when the button is visible, so rows without a core path
            // skip it.
            if (mainButton.visibility == View.VISIBLE) {
                bindButtonState(holder, data)
            }
            settingsButton.visibility = if (data.showSettingBtn) View.VISIBLE else View.GONE

        }
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: CoreInfoUI?,
        payloads: List<Any>
    ) {
        // With no payloads, super handles it as a full bind; with payloads, only the button is
        // rebound.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            item?.run {
                bindButtonState(holder, this)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_cores, parent, false)
        val viewBinding = ItemCoresBinding.bind(view)
        return VH(viewBinding)
    }

}
