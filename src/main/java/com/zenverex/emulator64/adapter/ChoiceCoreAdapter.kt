/*
 * Lists emulator cores, each row showing the core's name and a line with the uppercase emulator
 * name, the version and a status label. The status comes from a file-existence check on the core
 * name that ChannelUtils resolves. When no file exists there, the label reads "not exists" and is
 * coloured red.
 */
package com.zenverex.emulator64.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.CoreInfo2
import com.valranex.common.utils.ChannelUtils
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemChoiceCoreBinding

class ChoiceCoreAdapter(list: List<CoreInfo2>): BaseQuickAdapter<CoreInfo2, ChoiceCoreAdapter.VH>(list) {

    class VH(val binding: ItemChoiceCoreBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * A null item leaves the row untouched.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: CoreInfo2?) {
        item?.run {
            holder.binding.run {

                nameText.text = name
                val ctx = holder.itemView.context
                // fileName!! throws if a core has no file name. The row is marked deleted whenever
                // no file exists for the resolved core name.
                val deleted = !FileUtils.isFileExists(ChannelUtils.channelCore.resolveCoreName(fileName!!))
                val delString = ctx.getString(if (deleted) R.string.not_exists else R.string.emulator_core)
                val spans = SpanUtils()
                // With emuName "abc" and version "1.0", the line reads "ABC - 1.0 - " followed by
                // the status label.
                spans.append("${emuName.uppercase()} - $version - ")
                    .append(delString)

                // The colour applies only to the last appended text, the status label. An existing
                // core keeps the default colour throughout.
                if (deleted) spans.setForegroundColor(ContextCompat.getColor(ctx, R.color.red))

                infoText.text = spans.create()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemChoiceCoreBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
