/*
 * Each bind fills the row from its archive and attaches new listeners that capture that archive,
 * so a recycled holder reports the item it currently shows. Taps and badge clicks go through
 * ArchiveOperateClickListener with a code: 0 for the row, 4 for badgeA and 3 for badgeB. The
 * long-press popup passes the chosen item's ID straight to onChildClick. DIFF treats rows with
 * equal md5 as the same archive.
 */
package com.zenverex.emulator64.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.view.isGone
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.valranex.common.Emu
import com.valranex.common.db.table.Archive
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.hasFlag
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemArchiveOperateBinding

/**
 * Paged archive rows (own states, auto saves, cloud backups). A tap reports the archive to
 * onArchiveClick; the cloud badge, the share badge and the long-press menu (delete, rename) report
 * the action's view id to onChildClick.
 */
class ArchiveOperatePagingAdapter(
    actionItemClick: (Int, Archive) -> Unit,
    itemClickAction: (Archive) -> Unit,
    private val showGroupName: Boolean = false,
    private val showEmuCore: Boolean = false,
) : PagingDataAdapter<Archive, ArchiveOperatePagingAdapter.VH>(DIFF) {
    /**
     * The constructor lambdas are exposed as public fields without getters, so
     * ArchiveOperateClickListener and Java code read them directly.
     */
    @JvmField val onChildClick: (Int, Archive) -> Unit = actionItemClick
    @JvmField val onArchiveClick: (Archive) -> Unit = itemClickAction

    class VH(val binding: ItemArchiveOperateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemArchiveOperateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        /**
         * getItem gives null for a placeholder that has not loaded yet; the holder is then left
         * showing whatever it was bound to before.
         */
        val item = getItem(position) ?: return
        holder.binding.run {
            // A null or empty thumbnail clears the image, so a recycled row does not keep the
            // previous archive's picture.
            if (item.thumbnail.isNullOrEmpty()) thumbnail.setImageDrawable(null) else thumbnail.setImageURI(Uri.parse(item.thumbnail))
            title.text = item.archiveName
            time.text = item.shareTime
            val emu = Emu.fromId(item.emuId)
            info.isGone = !showGroupName
            // The text is filled even when the view is hidden; a null gameName falls back to the
            // R.string.name text.
            info.text = item.gameName ?: StringUtils.getString(R.string.name)
            // The size line reads: formatted size, two spaces, platform. The platform is the Emu
            // short name, or the R.string.platform text when emuId matches no Emu. With
            // showEmuCore set and a core present, two spaces and the core are appended.
            size.text = SpanUtils().run {
                append(item.archiveSize.formatSize())
                append("  ")
                append(emu?.shortName ?: StringUtils.getString(R.string.platform))
                if (showEmuCore && item.emuCore != null) {
                    append("  ")
                    // emuCore was checked non-null in the condition just above.
                    append(item.emuCore!!)
                }
                setForegroundColor(ColorUtils.getColor(R.color.tertiary_text))
                create()
            }
            // A null gameId counts as local, which hides both badges along with those of local
            // games.
            val isLocalGame = item.gameId?.let { Game2Utils.isLocalGame(it) } ?: true
            // badgeA backs the archive up to the cloud, badgeB shares it; each is hidden once done
            badgeA.isGone = isLocalGame || item.flag.hasFlag(Archive.ARCHIVE_CLOUD)
            // Example: a non-local archive with ARCHIVE_CLOUD set but not ARCHIVE_SHARED shows
            // only badgeB.
            badgeB.isGone = isLocalGame || item.flag.hasFlag(Archive.ARCHIVE_SHARED)
            // Hidden for paths ending in ".state0", ignoring case; a null path gives null == true,
            // which is false, so the divider stays.
            divider.isGone = item.archivePath?.endsWith(".state0", true) == true

            root.setOnClickListener(ArchiveOperateClickListener(this@ArchiveOperatePagingAdapter, item, 0))
            badgeA.setOnClickListener(ArchiveOperateClickListener(this@ArchiveOperatePagingAdapter, item, 4))
            badgeB.setOnClickListener(ArchiveOperateClickListener(this@ArchiveOperatePagingAdapter, item, 3))
            // Each long press builds a new popup: rename with order 0, then delete with order 1.
            // The chosen R.id.rename or R.id.delete goes to onChildClick with this row's archive.
            root.setOnLongClickListener { v ->
                PopupMenu(v.context, v).apply {
                    menu.add(0, R.id.rename, 0, R.string.archive_action_rename)
                    menu.add(0, R.id.delete, 1, R.string.archive_action_delete)
                    setOnMenuItemClickListener { mi ->
                        onChildClick(mi.itemId, item)
                        // Marks the menu click as handled.
                        true
                    }
                }.show()
                // Consuming the long press keeps the row's click listener from also firing.
                true
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Archive>() {
            // Contents compare only md5, name and flag, so a change in any other field, such as
            // the thumbnail or size, does not redraw the row.
            override fun areItemsTheSame(oldItem: Archive, newItem: Archive) = oldItem.md5 == newItem.md5
            override fun areContentsTheSame(oldItem: Archive, newItem: Archive) =
                oldItem.md5 == newItem.md5 && oldItem.archiveName == newItem.archiveName && oldItem.flag == newItem.flag
        }
    }
}
