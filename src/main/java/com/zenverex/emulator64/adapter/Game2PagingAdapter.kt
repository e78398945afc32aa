/*
 * Shows a paged list of games through PagingDataAdapter. Each row is bound by XJUtils.bindGameItem
 * with the adapter's sourceTag, and by DlHelper.setupListener with the row's button and info
 * views. Clicking a row opens GameDetailsFragment for that game on the activity's fragment
 * manager; a long click goes to GameInfoLongClickListener. Separately, the caller can pass
 * positions to appendImageUrlToSet to warm Glide's cache, while imageUrls remembers what was
 * already requested.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.extension.setDebouncedClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.databinding.ItemGame2Binding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.fragment.GameDetailsFragment
import com.zenverex.emulator64.utils.XJUtils

class Game2PagingAdapter (
    val activity: FragmentActivity
) : PagingDataAdapter<IGameInfo, Game2PagingAdapter.Game2Holder>(ARTICLE_DIFF_CALLBACK) {
    class Game2Holder(val binding: ItemGame2Binding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read on each bind, so changing it only affects rows bound afterwards.
     */
    var sourceTag: String? = null

    /**
     * Icon URLs already requested, so each is fetched once.
     */
    private val imageUrls = HashSet<String>()

    /**
     * Fetches the icons of the rows at these positions into Glide's cache ahead of their binding.
     */
    fun appendImageUrlToSet(visibleItems: List<Int>) {
        // peek reads loaded items without triggering a page load, and positions with no item or no
        // icon are dropped. HashSet.add returns false for a URL already present, so the filter
        // both records new URLs and removes repeats. For example, positions [3, 4, 3] sharing one
        // icon give a single preload, and later calls never preload it again because the set is
        // not cleared here.
        visibleItems.mapNotNull { peek(it)?.icon?.let(::toImageUrl) }.filter { imageUrls.add(it) }
            .forEach { Glide.with(activity).load(it).preload() }
    }

    override fun onBindViewHolder(holder: Game2Holder, position: Int) {
        // getItem returns null for a placeholder, in which case the holder is left as it was.
        val item = getItem(position)
        item?.let {
            bindItem(holder, it)

            holder.binding.apply {
                //item单击方法
                holder.itemView.setDebouncedClickListener {
                    // The lambda captures the item rather than the position, so the click opens
                    // the game that was bound.
                    GameDetailsFragment.show(activity.supportFragmentManager, item.gameId)
                }

                holder.itemView.setOnLongClickListener(GameInfoLongClickListener(item, 1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Game2Holder {
        return Game2Holder(
            ItemGame2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    private fun bindItem(holder: Game2Holder, item: IGameInfo) {
        XJUtils.bindGameItem(holder.itemView, item, sourceTag)
        // The row's button and game-info views are handed to DlHelper in the order DlViews
        // expects, with tags and intro wrapped as single-element lists.
        DlHelper.setupListener(DlHelper.DlViews(
            holder.binding.button,
            holder.binding.gameInfo.developer,
            holder.binding.gameInfo.size,
            null,
            holder.binding.gameInfo.releaseDate,
            listOf(holder.binding.gameInfo.tags),
            listOf(holder.binding.gameInfo.intro)
        ), item)
    }

    companion object {
        // 用于对list中的item进行比较
        private val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<IGameInfo>() {
            override fun areItemsTheSame(oldItem: IGameInfo, newItem: IGameInfo): Boolean {
                return false
            }
            // 比较信息是否相等
            override fun areContentsTheSame(oldItem: IGameInfo, newItem: IGameInfo): Boolean = oldItem.gameId == newItem.gameId
        }
    }
}
