/*
 * Lists cheats with a checked switch, a tag label, a tinted image and an icon per row. The caller
 * sets selectedTags to decide each row's tint. The editable flag, fixed at construction, decides
 * whether the image may show. Assigning selectedTags does not redraw rows; a row changes only when
 * it is rebound.
 */
package com.valranex.libaidoo.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.lorlaro.retrorunner.data.Cheat
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.libaidoo.databinding.ItemCheatsInGamesBinding

class MyCheatsInGameAdapter(
    val editable: Boolean
) :
BaseQuickAdapter<Cheat, MyCheatsInGameAdapter.VH>() {

    /**
     * Holds userTag values; a row whose cheat's userTag is in this list gets the first tint color.
     */
    var selectedTags: List<Int> = emptyList()

    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: Cheat?
    ) {
        val cheat = item ?: return

        holder.binding.apply {
            val ctx = root.context
            title.text = cheat.description
            switch1.isChecked = cheat.enabled

            // tag label and its text color
            val (label, color) = if (cheat.userTag > 0) {
                2131952914 to 2131100649
            } else {
                2131952910 to 2131100664
            }

            tag.setText(label)
            tag.setTextColor(ContextCompat.getColor(ctx, color))

            val tintColor = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, if (selectedTags.contains(cheat.userTag)) 2131100646 else 2131100661)
            )
            img.imageTintList = tintColor
            // The root view's tag stores the cheat id, so code holding the row view can tell which
            // cheat it shows.
            root.tag = cheat.id

            // The image shows only when editable is true and userTag is 0 or less, while the icon
            // shows whenever userTag is 0 or less. For example, a userTag of 3 hides both.
            img.isGone = !editable || cheat.userTag > 0
            icon.isGone = cheat.userTag > 0
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): VH {
        return VH(ItemCheatsInGamesBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    class VH(val binding: ItemCheatsInGamesBinding) :
        RecyclerView.ViewHolder(binding.root)

}
