/*
 * Lists games with their name and icon, and hands each row's download controls to DlHelper. The
 * adapter itself fills only the title and icon. The button, status, percent, progress and action
 * views are all given to DlHelper.setupListener together with the game, so their contents are not
 * set here.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemDownloadGameBinding
import com.zenverex.emulator64.download.DlHelper

class DownloadsAdapter : BaseQuickAdapter<IGameInfo, DownloadsAdapter.VH>() {
    class VH(val binding: ItemDownloadGameBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: IGameInfo?
    ) {
        item?.also {
            holder.binding.apply {
                title.text = it.gameName
                // The stored icon value goes through toImageUrl before loading; default_icon is
                // the fallback image.
                icon.run { icon.loadImage(toImageUrl(it.icon), R.drawable.default_icon) }
                // DlViews bundles the five download-related views, so one call hands them and the
                // game to DlHelper.
                DlHelper.setupListener(
                    DlHelper.DlViews(
                        dlButton,
                        status,
                        percent,
                        progress,
                        action
                    ),
                    it
                )
            }

        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int
    ): VH =
        VH(ItemDownloadGameBinding.inflate(LayoutInflater.from(context), parent, false))
}
