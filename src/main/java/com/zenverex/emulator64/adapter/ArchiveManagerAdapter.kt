/*
 * Lists archived games by converting each ArchiveGame into an IGameInfo and passing it to the
 * shared game item binder in XJUtils. The bound view is then adjusted by hiding its rating.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.ArchiveGame
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemArchiveManagerBinding
import com.zenverex.emulator64.utils.XJUtils

class ArchiveManagerAdapter : BaseQuickAdapter<ArchiveGame, ArchiveManagerAdapter.VH>() {
    class VH(val binding: ItemArchiveManagerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemArchiveManagerBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_archive_manager, parent, false))
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: ArchiveGame?) {
        item?.let {
            val game = IGameInfo().apply {
                gameName = it.appName
                // The emulator short name is looked up from emuId and stays null when no emulator
                // matches that id.
                emuShortName = Emu.fromId(it.emuId)?.shortName
                icon = it.icon
            }
            XJUtils.bindGameItem(holder.itemView, game, null)
            // Set after bindGameItem so it overrides whatever visibility that call gave the
            // rating.
            holder.binding.gameInfo.rating.isVisible = false
        }
    }
}
