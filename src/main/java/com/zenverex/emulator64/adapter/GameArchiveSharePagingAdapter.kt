/*
 * Shows a paged list of shared game archives. Each row holds the author's avatar, a thumbnail,
 * name, description, share time, vote counts and a download button. Clicks reach the constructor's
 * callback with an action code: 0 for the good view, 1 for the bad view, 2 for download.
 * selectedMd5s lists archives whose download already began, and a full bind disables their
 * buttons. A ("di", md5) pair payload disables the button on the matching row without a full
 * rebind, so a caller starting a download can add the md5 and notify the row with that payload.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.extension.setDebouncedClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.loadImage
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemDownloadGameArchiveBinding

class GameArchiveSharePagingAdapter(
    private val callback: (action: Int, item: ArchiveResp) -> Unit
) : PagingDataAdapter<ArchiveResp, GameArchiveSharePagingAdapter.VH>(ARTICLE_DIFF_CALLBACK) {

    class VH(val binding: ItemDownloadGameArchiveBinding) : RecyclerView.ViewHolder(binding.root)

    // 用于存放已经开始下载的存档
    val selectedMd5s = mutableListOf<String>()

    override fun onBindViewHolder(holder: VH, position: Int) {
        /**
         * A null placeholder item leaves the holder untouched.
         */
        val item = getItem(position) ?: return
        holder.binding.apply {
            val context = root.context

            if (!item.avatar.isNullOrEmpty()) {
                // 如果有 http://,就赋值给avatarUrl, 没有就拼接
                val avatarUrl = item.avatar!!
                // A value that does not start with "http" is treated as a path and appended to a
                // fixed host. A value that does is used unchanged.
                val imageUrl = if (!avatarUrl.startsWith("http")) "http://accounts.example$avatarUrl" else avatarUrl

                avatar.loadImage(imageUrl, 2131755011)
            }

            username.text = item.username
            thumbnail.loadImage(item.thumbnail, 2131755011)
            archiveNameView.text = item.archiveName
            // A null description clears the text, so a reused holder does not show the
            // description of an earlier item.
            description.text = item.description
            shareTimeView.text = item.shareTime

            val goodBacks = arrayOf(R.drawable.archive_download_goods, R.drawable.archive_good_arrow)
            // Only digged equal to "good" selects the arrow drawable; any other value, null
            // included, gives the plain one. For example, digged "bad" shows a plain good icon and
            // a bad arrow.
            val goodBack = if (item.digged == "good") goodBacks[1] else goodBacks[0]
            val goodDrawable = AppCompatResources.getDrawable(context, goodBack)
            goodView.helper.p(goodDrawable)
            goodView.text = item.good
            goodView.setDebouncedClickListener {
                // The lambda captures the item, so the callback receives the archive that was
                // bound rather than whatever later occupies the position.
                callback(0, item)
            }


            // 点踩相关
            val badBacks = arrayOf(R.drawable.archive_bad_download, R.drawable.archive_bad_arrow)
            val badBack = if (item.digged == "bad") badBacks[1] else badBacks[0]
            val badDrawable = AppCompatResources.getDrawable(context, badBack)
            badView.helper.p(badDrawable)
            badView.text = item.bad
            badView.setDebouncedClickListener {
                callback(1, item)
            }


            // If already click, disable button
            val clicked = selectedMd5s.contains(item.md5)
            downloadButton.helper.m(clicked)

            // Set click event
            if (!clicked) {
                // Enabled again on each bind, because the payload path below can disable a holder
                // that is later recycled for another archive.
                downloadButton.isEnabled = true
                downloadButton.setDebouncedClickListener {
                    callback(2, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemDownloadGameArchiveBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    // Update click event
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            // 刷新全部
            onBindViewHolder(holder, position)
            return
        }
        // Only the first payload is looked at; any other payload or key does nothing.
        val payload = payloads[0]

        if (payload is Pair<*, *>) {
            when(payload.first) {
                "di" -> {
                    val item = getItem(position)
                    val md5 = payload.second

                    // The md5 check keeps a notify aimed at this position from disabling the
                    // button of a different archive that now sits there.
                    if (md5 == item?.md5) {
                        holder.binding.downloadButton.apply {
                            isEnabled = false
                            helper.m(true)
                            // Removing the listener stops a further click from sending action 2
                            // again for the same archive.
                            setOnClickListener(null)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<ArchiveResp>() {
            override fun areItemsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean {
                return oldItem == newItem
            }
            override fun areContentsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean = oldItem.md5 == newItem.md5
        }
    }
}
