/*
 * Supplies the banner's pages: ads whose extAction is "video" get a view holder with its own
 * muted, looping player, and all others get an image. getItemViewType picks the type,
 * onCreateHolder builds the holder for it, and onBindView fills it from the ad's data.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.Android64Ad
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.ad.Players
import com.zenverex.emulator64.databinding.ViewExoplayerBinding
import com.youth.banner.adapter.BannerAdapter

class AdAdapter(list: List<Android64Ad>) : BannerAdapter<Android64Ad, RecyclerView.ViewHolder>(list) {
    override fun getItemViewType(position: Int): Int {
        val data = getRealData(position) ?: return 0
        // Type 0 is returned when there is no data; onCreateHolder treats every type other than 2,
        // including 0, as an image.
        return if (data.extAction == "video") 2 else 1
    }

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: Android64Ad?,
        position: Int,
        size: Int
    ) {
        if (data == null) return
        if (holder is VideoVH) {
            holder.binding.apply {
                // Inside apply, player is the PlayerView from the binding, so this reads the
                // Player attached to it in onCreateHolder.
                val player = player.player
                val item = MediaItem.fromUri(data.extTarget)
                player?.setMediaItem(item)
                // The item is prepared but not started; playback begins only when the hint is
                // tapped, and each later tap toggles it.
                player?.prepare()
                hint.setOnClickListener {
                    if (player?.isPlaying == true) {
                        player.pause()
                    } else {
                        player?.play()
                    }
                }
            }
        } else if (holder is ImageVH) {
            holder.imageView.loadImage(toImageUrl(data.icon), android.R.color.transparent)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return if (viewType == 2) {
            val adBinding = ViewExoplayerBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.view_exoplayer, parent, false)
            )
            // Each video holder gets its own player, created once here; later binds only swap its
            // media item.
            val player = Players.createPlayer(context)
            adBinding.player.apply {
                this.player = player
                viewTreeObserver.addOnScrollChangedListener(PlayerViewScrollListener(this))
            }
            adBinding.hint.isSelected = true
            VideoVH(adBinding)
        } else {
            val imageView = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // FIT_XY stretches the icon over the whole page, ignoring its aspect ratio.
                scaleType = ImageView.ScaleType.FIT_XY
            }
            ImageVH(imageView)
        }
    }

    companion object

    class VideoVH(val binding: ViewExoplayerBinding): RecyclerView.ViewHolder(binding.rootLayout)

    class ImageVH(val imageView: ImageView): RecyclerView.ViewHolder(imageView)
}
