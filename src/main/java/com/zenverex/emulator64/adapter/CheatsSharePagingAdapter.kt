/*
 * Binds paged shared-cheat records into rows that show the name, a status line, the author and
 * counts of good and bad marks. DiffUtil matches records by id and compares them by equality, so
 * only changed records are rebound. Each bind rebuilds the whole row from one record and attaches
 * new listeners carrying that record and the bound position. The download view and the cheat
 * switch depend on the same field: the download view is hidden when a local cheat is present, and
 * the switch is shown only then.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.loadImage
import com.valranex.common.utils.toImageUrl
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemCheatsInGamesShareBinding

/**
 * Paging adapter for shared cheats. Row actions go to actionCallback with the clicked view's id,
 * the item, the switch state and the position.
 */
class CheatsSharePagingAdapter(
    @JvmField val actionCallback: (viewId: Int, cheatResp: CheatResp, checked: Boolean?, position: Int) -> Unit,
    @JvmField val clickCallback: (cheatResp: CheatResp) -> Unit,
): PagingDataAdapter<CheatResp, CheatsSharePagingAdapter.Holder>(diffCallback) {

    companion object {
        /**
         * The id decides whether two records are the same row. Equality then decides whether that
         * row must be rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CheatResp>() {
            override fun areItemsTheSame(oldItem: CheatResp, newItem: CheatResp) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: CheatResp, newItem: CheatResp) = oldItem == newItem
        }
    }

    /**
     * Only holds the generated binding. All wiring happens in onBindViewHolder.
     */
    class Holder(val binding: ItemCheatsInGamesShareBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * All views and listeners are reset on each bind. A recycled holder therefore keeps nothing
     * from the record it showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        /**
         * A null item leaves the row as it was bound before.
         */
        if (item != null) {
            holder.binding.apply {
                val ctx = this.root.context
                title.text = item.name
                val spanUtils = SpanUtils()
                // SpanUtils colours the most recently appended text. For example, a status of "x"
                // with isRecommend "1" gives "x" in the disable colour, followed by two spaces and
                // the recommend label in the primary colour. With neither value set, the status
                // text is empty.
                if (item.statusStr?.isNotEmpty() == true) {
                    spanUtils.append(item.statusStr!!)
                    spanUtils.setForegroundColor(ContextCompat.getColor(ctx, R.color.disable))
                }
                if (item.isRecommend == "1") {
                    spanUtils.append("  ")
                    spanUtils.append(ctx.getString(R.string.tuijian))
                    spanUtils.setForegroundColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                }
                status.text = spanUtils.create()

                // The download view reports iv_download with this bind's position. The switch, good
                // and bad buttons below use codes 0, 1 and 2 with their own listener class.
                menuView.setOnClickListener { actionCallback(R.id.iv_download, item, null, position) }
                // Hidden but still taking its space while a local cheat exists
                menuView.isInvisible =  item.cheat != null

                // The switch is checked only when a local cheat exists and its flags equal 1. Any
                // other flags value leaves it unchecked.
                var showCheatSwitch = false
                if (item.cheat != null) {
                    showCheatSwitch = item.cheat?.flags == 1
                }
                cheatSwitch.isChecked = showCheatSwitch
                cheatSwitch.isVisible = item.cheat != null
                cheatSwitch.setOnClickListener(CheatShareClickListener(this@CheatsSharePagingAdapter, item, this, position,
                    0))

                avatar.loadImage(toImageUrl(item.avatar), R.drawable.icon_default)
                username.text = item.username

                // 点赞/踩
                val drawableGoodBad = arrayOf(
                    R.drawable.icon_good, R.drawable.icon_good_yellow
                )
                // Only the exact string "1" selects the second drawable, index 1. Any other value,
                // including null, selects index 0.
                val good = if (item.isGood == "1")1 else 0
                goodButton.helper.setIconNormalRight(AppCompatResources.getDrawable(ctx, drawableGoodBad[good]))
                goodButton.text = item.goods
                goodButton.setOnClickListener(
                    CheatShareClickListener(
                        this@CheatsSharePagingAdapter,
                        item,
                        this,
                        position,
                        1
                    )
                )

                val drawableGoodBadBad = arrayOf(R.drawable.icon_tread, R.drawable.icon_tread_red)
                // Follows the same rule as the good icon, choosing between the tread drawables.
                val bad = if (item.isBad == "1")1 else 0
                badButton.helper.setIconNormalRight(AppCompatResources.getDrawable(ctx, drawableGoodBadBad[bad]))
                badButton.text = item.bads
                badButton.setOnClickListener(
                    CheatShareClickListener(
                        this@CheatsSharePagingAdapter,
                        item,
                        this,
                        position,
                        2
                    )
                )
                // The long press passes only the record, not the position.
                this.root.setOnLongClickListener(CheatShareLongClickListener(this@CheatsSharePagingAdapter, item))
            }
        }
    }

    /**
     * The row is inflated without attaching it to the parent. RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemCheatsInGamesShareBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

}
