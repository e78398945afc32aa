/*
 * Shows GameProgress items as rows with cover, name, file and emulator info, size or speed,
 * remaining time and a download button. A full bind loads the cover and then fills the progress
 * views; a bind with any payload refreshes only the progress views, so progress ticks do not
 * reload the image. Each row is drawn from the item's status, and the in-progress branch reads and
 * sets the item's ts to work out speed and time left.
 */
package com.zenverex.emulator64.transfer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.Emu
import com.valranex.common.extension.formatSize
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setClickListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.zenverex.emulator64.databinding.ItemTransferBinding

class TransferAdapter : BaseQuickAdapter<GameProgress, TransferAdapter.VH>() {

    companion object {
        const val VIEW_TYPE = 0

        private fun bindProgress(
            holder: VH,
            item: GameProgress
        ) {
            holder.binding.tvName.text = item.gameName
            val emuName = SpanUtils().apply {
                append(item.filename)
                append(" ")
                // Emu.fromEmuId must find the item's emuId, or the !! throws during binding.
                append(Emu.fromEmuId(item.game.emuId)!!.displayName())
                // The core name is appended only while the core reports it is not ready.
                if (!ChannelUtils.channelCore.isCoreReady()) {
                    val coreName = Game2Utils.getCoreName(item.game.emuCore)
                    append(" ")
                    append(coreName ?: "")
                }
            }
            holder.binding.tvInfo.text = emuName.create()

            when (item.status) {
                0 -> {
                    holder.binding.tvStatus.visibility = View.INVISIBLE
                    holder.binding.tvSize.text = item.totalSize.formatSize()
                    holder.binding.dlButton.state = 0
                }

                1 -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (item.ts == 0L) {
                        // first tick only records the start time
                        item.ts = currentTimeMillis
                    } else {
                        val interval = currentTimeMillis - item.ts
                        // Returning here when no time has passed also skips attaching the click
                        // listener below, so the button keeps whatever listener it already had.
                        if (interval == 0L) {
                            return
                        }
                        holder.binding.tvStatus.visibility = View.VISIBLE
                        // ts is not moved after the first tick, so this is the average rate since
                        // then: beginSize 0, currentSize 5,000,000 and 2,000 ms elapsed give
                        // 2,500,000 per second.
                        val speed = (item.currentSize - item.beginSize) * 1000 / (currentTimeMillis - item.ts)
                        holder.binding.tvSize.text = "${speed.formatSize()}/S"
                        // Time left is remaining bytes over that rate, in milliseconds; with
                        // totalSize 10,000,000 the example gives 5,000,000 * 1000 / 2,500,000 =
                        // 2,000 ms, and a zero rate shows "-" instead of dividing.
                        val time = if (speed == 0L) {
                            "-"
                        } else {
                            ((item.totalSize - item.currentSize) * 1000 / speed).milliseconds2String()
                        }

                        holder.binding.tvStatus.text = time
                        // The percentage is computed in Long before toInt, so large byte counts do
                        // not overflow the multiply; 5,000,000 of 10,000,000 gives 50.
                        holder.binding.dlButton.progress = (item.currentSize * 100 / item.totalSize).toInt()
                        holder.binding.dlButton.state = 1
                    }
                }

                2 -> {
                    holder.binding.dlButton.state = 4
                    holder.binding.tvStatus.visibility = View.INVISIBLE
                    holder.binding.tvSize.text = item.totalSize.formatSize()
                }

                -1 -> {
                    // A failed item shows its reason text in the status view, and the size text is
                    // left unchanged.
                    holder.binding.dlButton.state = 5
                    holder.binding.tvStatus.visibility = View.VISIBLE
                    holder.binding.tvStatus.text = item.reason
                }
            }

            holder.binding.dlButton.setClickListener {
                // Only button state 4 (received) starts the game; clicks in any other state are
                // ignored.
                if (holder.binding.dlButton.state == 4) {
                    ChannelUtils.channelApp.showMessage(item.game.gameId)
                }
            }
        }

        // Formats a duration from days down to seconds, skipping zero units
        private fun Long.milliseconds2String(): String {
            // precision 4 limits the loop to the first four units, so any remainder under 1,000 ms
            // is dropped and a positive value under 1,000 returns an empty string; 3,725,000 ms
            // gives 1 with the label at index 1, 2 with index 2, 5 with index 3.
            val precision = 4
            val units = arrayOf("\u5929", "\u5c0f\u65f6", "\u5206\u949f", "\u79d2", "\u6beb\u79d2")
            if (this == 0L) {
                return "0" + units[precision - 1]
            }
            val builder = StringBuilder()
            var millis = this
            // Negative durations get a leading minus and are then formatted by magnitude.
            if (millis < 0L) {
                builder.append("-")
                millis = -millis
            }
            val unitLengths = intArrayOf(86400000, 3600000, 60000, 1000, 1)
            for (index in 0 until precision) {
                val unitLength = unitLengths[index].toLong()
                if (millis >= unitLength) {
                    val count = millis / unitLength
                    millis -= unitLength * count
                    builder.append(count)
                    builder.append(units[index])
                }
            }
            return builder.toString()
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTransferBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: GameProgress?) {
        // A null item binds nothing, so the recycled row keeps its previous content.
        if (item == null) return

        holder.binding.ivCover.loadImage(item.ico, 2131755011)
        bindProgress(holder, item)
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: GameProgress?,
        payloads: List<Any>
    ) {
        // An empty payload list defers to the base class for a full rebind; any payload, whatever
        // its content, only reruns bindProgress and requires a non-null item.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            bindProgress(holder, item!!)
        }
    }

    /** Time of each row's last progress refresh, by position. */
    val progressMap = LinkedHashMap<Int, Long>()

    class VH(val binding: ItemTransferBinding) : RecyclerView.ViewHolder(binding.root)
}
