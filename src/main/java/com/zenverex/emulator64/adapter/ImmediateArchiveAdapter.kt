/*
 * Binds archive entries into list rows. Each row is inflated from the item layout, and the holder
 * keeps its view binding. On bind, the row gets the thumbnail, name and time, the game name looked
 * up from the emulator and game path, and a line with the size followed by the platform name. The
 * two badges and the divider are then shown or hidden from the local-game check, the flag bits and
 * the archive path.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.Archive
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.formatSize
import com.valranex.common.utils.ArchiveUtils
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemArchiveOperateBinding
import com.zenverex.emulator64.utils.XJUtils

/**
 * 读档/即刻备份的适配器
 */
class ImmediateArchiveAdapter : BaseQuickAdapter<Archive, ImmediateArchiveAdapter.VH>() {

    class VH(val binding: ItemArchiveOperateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemArchiveOperateBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    /**
     * A null item leaves every view of the row as it was.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: Archive?) {
        item?.run {
            holder.binding.run {
                // The thumbnail string must be non-null here, otherwise the `!!` throws during
                // binding.
                thumbnail.setImageURI(Uri.parse(item.thumbnail!!))
                title.text = archiveName
                time.text = shareTime
                val emu = Emu.fromId(emuId);
                var gamePath = ArchiveUtils.getGamePath(item)
                // If no game name is found (for example when `Emu.fromId` returns null for an
                // unknown `emuId`), the row shows the `R.string.name` placeholder.
                info.text = XJUtils.getGameName(emu?.emuName, gamePath) ?: StringUtils.getString(R.string.name)
                // With SpanUtils the colour set after the last append styles that segment, so the
                // platform name is tertiary while the size before it keeps the default colour.
                size.text = SpanUtils().run {
                    append(archiveSize.formatSize())
                    append("  ")
                    append(emu?.platformName ?: StringUtils.getString(R.string.platform))
                    setForegroundColor(ColorUtils.getColor(R.color.tertiary_text))
                    create()
                }
                // `gameId` must be non-null; a local game hides both badges whatever the flag
                // holds.
                val isLocalGame = Game2Utils.isLocalGame(gameId!!)
                // badgeA：非本地游戏且 flag 不含 2 时可见
                badgeA.isGone = isLocalGame || flag.hasFlag(2)
                // badgeB：非本地游戏且 flag 不含 8 时可见
                badgeB.isGone = isLocalGame || flag.hasFlag(8)
                // 存档路径以 .state0 结尾时隐藏分隔线
                divider.isGone = archivePath?.endsWith(".state0", true) == true
            }
        }
    }
}
