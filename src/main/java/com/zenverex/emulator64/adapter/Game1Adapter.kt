/*
 * Binds game entries in a BaseQuickAdapter list, one ItemGame1Binding row per IGameInfo. A full
 * bind, or a bind with empty payloads, goes through the companion's bindItem. bindItem fills the
 * row with XJUtils.bindGameItem, passes the button to DlHelper.bindButton and adds a long-click
 * listener. A DlGameRemoved payload rebinds only the button, and only on the row whose gameId
 * matches the event.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.Events
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemGame1Binding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.utils.XJUtils

class Game1Adapter : BaseQuickAdapter<IGameInfo, Game1Adapter.VH>() {
    class VH(val binding: ItemGame1Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: IGameInfo?
    ) {
        bindItem(holder, item)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: IGameInfo?,
        payloads: List<Any>
    ) {
        // Empty payloads mean a full rebind. Otherwise only the first payload is examined, and a
        // payload of any other type leaves the row unchanged.
        if (payloads.isEmpty()) {
            bindItem(holder, item)
        } else if (payloads[0] is Events.DlGameRemoved) {
            // 处理 Event
            val event = payloads[0] as Events.DlGameRemoved
            // Rows of other games ignore the event, so one removal touches only the matching row's
            // button.
            if (event.gameId == item?.gameId) {
                // 更新按钮状态
                DlHelper.bindButton(holder.binding.button, item!!)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // Inflating with the parent and false gives the row the RecyclerView's layout params while
        // leaving attachment to the RecyclerView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_game1, parent, false)
        val binding = ItemGame1Binding.bind(view)

        return VH(binding)
    }

    companion object {
        /**
         * Lives in the companion so it needs no adapter instance. A null info returns early,
         * leaving whatever the holder showed before.
         */
        fun bindItem(
            holder: VH,
            info: IGameInfo?
        ) {
            if (info == null) return
            XJUtils.bindGameItem(holder.binding.root, info, null)
            DlHelper.bindButton(holder.binding.button, info)
            holder.itemView.setOnLongClickListener(GameInfoLongClickListener(info, 0))
        }
    }
}
