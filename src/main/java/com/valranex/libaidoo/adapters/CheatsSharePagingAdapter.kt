/*
 * Displays paged shared cheats. Each row shows a name, a status line, a download button, the
 * uploader's avatar and username, and up and down vote counts. Paging supplies the items, and the
 * diff callback matches rows by id and rebinds them when equality fails. Every click goes to the
 * single listener with an action code: 0 for download, 1 for up and 2 for down. What happens next
 * is left to the caller.
 */
package com.valranex.libaidoo.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setClickAction
import com.valranex.common.utils.ImagePath
import com.valranex.libaidoo.databinding.ItemCheatsInGamesShareBinding

/**
 * Receives the clicked item and its action code; the adapter changes no state of its own on a
 * click.
 */
class CheatsSharePagingAdapter(
    val listener: (CheatResp, Int) -> Unit
) : PagingDataAdapter<CheatResp, CheatsSharePagingAdapter.Holder>(ARTICLE_DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // When the lookup yields null, the row is left unbound and keeps whatever a recycled
        // holder showed before.
        val item = b(position) ?: return

        holder.binding.apply {
            val ctx = root.context

            mTvName.text = item.name

            // The status is a span string: the status text in one color if it is present, then two
            // spaces and a recommend label in another color when isRecommend is "1". With neither,
            // the text is empty. With only the recommend flag, the line starts with the two
            // spaces.
            val builder = SpanUtils()
            if (!item.statusStr.isNullOrEmpty()) {
                builder.append(item.statusStr!!).setForegroundColor(ContextCompat.getColor(ctx, 2131100649))
            }
            if (item.isRecommend == "1") {
                builder.append("  ")
                builder.append(ctx.getString(2131952680)).setForegroundColor(ContextCompat.getColor(ctx, 2131100646))
            }

            mTvStatus.text = builder.create()

            // The listener is set again on each bind so the lambda captures this row's item and
            // not an earlier one.
            mTvDownload.setClickAction {
                listener.invoke(item, 0)
            }

            // background color and label of the download button
            val pair = if (item.downloaded) {
                mTvDownload.apply {
                    helper.p(null)
                    setTextColor(Color.WHITE)
                }
                2131100646 to 2131952428
            } else {
                mTvDownload.apply {
                    helper.p(AppCompatResources.getDrawable(ctx, 2131231193))
                    setTextColor(ContextCompat.getColor(ctx, 2131100646))
                }
                2131100630 to 2131952417
            }

            mTvDownload.apply {
                helper.d(ContextCompat.getColor(ctx, pair.first))
                setText(pair.second)
            }

            mIvAvatar.loadImage(ImagePath.fullUrl(item.avatar), 2131755011)
            mTvUsername.text = item.username

            // The second array entry is chosen only when isGood equals "1" exactly. Any other
            // value, including null, picks the first.
            mTvUp.apply {
                helper.p(
                    AppCompatResources.getDrawable(
                        ctx,
                        arrayOf(2131231253, 2131231254)[if (item.isGood == "1") 1 else 0]
                    )
                )
                text = item.goods
                setClickAction {
                    listener.invoke(item, 1)
                }
            }

            // The same rule applies to isBad: only "1" selects the second drawable.
            mTvDown.apply {
                helper.p(
                    AppCompatResources.getDrawable(
                        ctx,
                        arrayOf(2131231203, 2131231204)[if (item.isBad == "1") 1 else 0]
                    )
                )
                text = item.bads
                setClickAction {
                    listener.invoke(item, 2)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemCheatsInGamesShareBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }


    class Holder(val binding: ItemCheatsInGamesShareBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * areItemsTheSame uses id for identity. areContentsTheSame uses ==, so whatever
         * CheatResp's equals compares decides when a matched row is rebound.
         */
        val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<CheatResp>() {
            override fun areContentsTheSame(oldItem: CheatResp, newItem: CheatResp): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: CheatResp, newItem: CheatResp): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
