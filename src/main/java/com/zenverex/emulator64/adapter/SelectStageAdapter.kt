/*
 * Shows game stages as rounded cards with an image and the stage description. Each bind applies a
 * shared corner radius to the card root and loads the image URL that toImageUrl builds from the
 * item's image field.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.cornerSize
import com.valranex.common.extension.load
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemSelectStageBinding

class SelectStageAdapter : BaseQuickAdapter<GameStageListResp, SelectStageAdapter.VH>() {
    class VH(val binding: ItemSelectStageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 26dp is converted to pixels once, on the first bind, and reused for every row after that.
     */
    private val cornerRadiusV2 by lazy { SizeUtils.dp2px(26f) }

    override fun onBindViewHolder(holder: VH, position: Int, item: GameStageListResp?) {
        // A null item returns early and leaves the holder untouched.
        item ?: return
        holder.binding.run {
            cornerSize(cornerRadiusV2, root)
            image.load(toImageUrl(item.image), R.drawable.background_home_empty)
            title.text = item.stageDesc
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemSelectStageBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
