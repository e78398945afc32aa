/*
 * Shows a paged list of shared archives. Each row has a thumbnail, name, description, a coloured
 * size line with optional emu core and recommend label, author, share time, vote views and a
 * download button. Every click calls the callback with the bound position, the item and an action
 * code: 0 good, 1 bad, 2 download. selectedMd5s and showEmuCore are read during binding, so
 * changes appear only on rows bound afterwards. An already selected archive keeps a clickable
 * button; only its colours and text change.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.extension.setDebouncedClickListener
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.formatFileSize
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemDownloadGameArchiveBinding

class GameArchiveSharePagingAdapter2(
    private val callback: (position: Int, item: ArchiveResp, action: Int) -> Unit
) : PagingDataAdapter<ArchiveResp, GameArchiveSharePagingAdapter2.VH>(ARTICLE_DIFF_CALLBACK) {

    class VH(val binding: ItemDownloadGameArchiveBinding) : RecyclerView.ViewHolder(binding.root)

    // 用于存放已经开始下载的存档
    var selectedMd5s: ArrayList<String>? = null

    // 用于控制显示EmuCore的开关
    var showEmuCore: Boolean = false

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Placeholder positions give null and are skipped, so the holder keeps its previous
        // content.
        getItem(position)?.let { item ->
            holder.binding.apply {
                val context = root.context

                thumbnail.loadImage(toImageUrl(item.thumbnail), 2131755011)
                archiveNameView.text = item.archiveName
                // A null description clears the text, so a reused holder does not show the
                // description of an earlier item.
                item.description?.let {
                    description.text = it
                } ?: run {
                    description.text = ""
                }

                // Each setForegroundColor colours the text appended just before it. For example,
                // the size is grey, then the core name green, then the recommend label blue, while
                // the two-space separators stay uncoloured.
                val sizes = SpanUtils().apply {
                    append(item.archiveSize.formatFileSize())
                    setForegroundColor(ContextCompat.getColor(context, R.color.c_6C6C6C))
                    if (showEmuCore) {
                        append("  ")
                        append(item.emuCore!!)
                        setForegroundColor(ContextCompat.getColor(context, R.color.c_049e02))
                    }
                    // 判断是否是推荐 "1" -> true
                    val isRecommend = item.isRecommend == "1"
                    if (isRecommend) {
                        append("  ")
                        append(StringUtils.getString(R.string.game_archive_recommend))
                        setForegroundColor(ContextCompat.getColor(context, R.color.c_057bff))
                    }
                }.create()
                sizeView.text = sizes


                // A null or empty username shows the default author string instead.
                username.text = if (item.username.isNullOrEmpty()) StringUtils.getString(R.string.game_archive_default_author) else item.username
                avatar.loadImage(toImageUrl(item.avatar), 2131755011)

                // A leading "20" is stripped and anything else is kept as is, so "20xx" becomes
                // "xx". A null shareTime stays null and clears the view.
                val shareTime = item.shareTime?.removePrefix("20")
                shareTimeView.text = shareTime

                // 点赞
                val goodBacks = arrayOf(R.drawable.archive_download_goods, R.drawable.archive_good_arrow)
                val goodBack = if (item.digged == "good") goodBacks[1] else goodBacks[0]
                val goodDrawable = AppCompatResources.getDrawable(context, goodBack)
                goodView.helper.setIconNormalRight(goodDrawable)
                goodView.text = item.good
                goodView.setDebouncedClickListener {
                    // The position passed is the one at bind time, letting the caller locate the
                    // row it wants to refresh.
                    callback(position, item, 0)
                }

                // 点踩
                val badBacks = arrayOf(R.drawable.archive_bad_download, R.drawable.archive_bad_arrow)
                val badBack = if (item.digged == "bad") badBacks[1] else badBacks[0]
                val badDrawable = AppCompatResources.getDrawable(context, badBack)
                badView.helper.setIconNormalRight(badDrawable)
                badView.text = item.bad
                badView.setDebouncedClickListener {
                    callback(position, item, 1)
                }

                // If already click, disable button
                val clicked = selectedMd5s?.contains(item.md5) ?: false

                // Clicked rows get c_deba5a background with c_551900 text; others get c_eaeaea
                // with c_049e02.
                val (backgroundColor, textColor) = if (clicked) {
                    Pair(R.color.c_deba5a, R.color.c_551900)
                } else {
                    Pair(R.color.c_eaeaea, R.color.c_049e02)
                }
                downloadButton.helper.setBackgroundColorNormal(ContextCompat.getColor(context, backgroundColor))
                downloadButton.setTextColor(ContextCompat.getColor(context, textColor))
                // 设置文字
                downloadButton.setText(if (clicked) R.string.download_page_start else R.string.game_archive_download)
                // 设置点击监听器
                downloadButton.setDebouncedClickListener {
                    callback(position, item, 2)
                }

                // 推荐存档图标
                val background: Drawable? = if (item.isRecommend == "1") {
                    AppCompatResources.getDrawable(context, R.drawable.archive_bg_recommend)
                } else {
                    null
                }
                downloadButton.helper.setIconNormalRight(background)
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

    companion object {
        private val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<ArchiveResp>() {
            override fun areItemsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean = false

            override fun areContentsTheSame(oldItem: ArchiveResp, newItem: ArchiveResp): Boolean = oldItem.md5 == newItem.md5
        }
    }
}
