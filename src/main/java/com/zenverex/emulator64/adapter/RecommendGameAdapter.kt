/*
 * Binds a list of IGameInfo recommendations by handing each row's root view to
 * XJUtils.bindGameItem with a null third argument, so the shared game-item binding fills the whole
 * row. A null item is skipped and leaves the holder unchanged.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.databinding.ItemGame3Binding
import com.zenverex.emulator64.utils.XJUtils

class RecommendGameAdapter : BaseQuickAdapter<IGameInfo, RecommendGameAdapter.VH>() {
    class VH(val binding: ItemGame3Binding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: IGameInfo?) {
        item ?: return
        holder.binding.run {
            XJUtils.bindGameItem(root, item, null)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemGame3Binding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
