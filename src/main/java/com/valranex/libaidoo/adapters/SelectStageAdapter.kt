/*
 * Shows game stages as rows with an image loaded from a full URL and a stage description. Each
 * row's root is passed to applyTopInset with the status bar height, which is read once and shared
 * by all rows.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.GameStageListResp
import com.valranex.common.extension.applyTopInset
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.ImagePath
import com.valranex.libaidoo.databinding.ItemSelectStageBinding

class SelectStageAdapter : BaseQuickAdapter<GameStageListResp, SelectStageAdapter.VH>() {

    /**
     * Lazy init reads the status bar height on the first bind and keeps that value for the
     * adapter's lifetime, so a later change in height is not picked up.
     */
    val topInset by lazy { BarUtils.getStatusBarHeight() }


    override fun onBindViewHolder(holder: VH, position: Int, item: GameStageListResp?) {
        val stage = item ?: return

        holder.binding.apply {
            // Runs on every bind, including recycled rows, so each row root gets the same inset
            // value.
            applyTopInset(topInset, root)
            icon.loadImage(ImagePath.fullUrl(stage.image), 2131755011)
            name.text = stage.stageDesc
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(ItemSelectStageBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemSelectStageBinding) : RecyclerView.ViewHolder(binding.root)
}
