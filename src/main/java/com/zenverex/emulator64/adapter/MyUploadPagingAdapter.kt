/*
 * Shows a paged list of the user's uploaded games, each row showing an upload status, an emulator
 * name and the actions allowed for that status. Paging supplies UpGame items, the diff callback
 * matches them by gameId, and onBindViewHolder fills the row's views and routes taps to two caller
 * callbacks: onItemSelect for the info area and onItemAction for the edit and cancel buttons.
 * Every bind rewrites button visibility and click listeners, so a recycled row keeps none of these
 * from its previous item.
 */
package com.zenverex.emulator64.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.Emu
import com.valranex.common.entities.UpGame
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemGameSwipeMenuBinding
import com.zenverex.emulator64.download.DlHelper
import com.zenverex.emulator64.utils.XJUtils

/**
 * onItemAction receives the tapped view as well as the item, so one callback can tell the edit
 * button from the cancel button.
 */
class MyUploadPagingAdapter(
    private val onItemAction: (View, UpGame) -> Unit,
    private val onItemSelect: (UpGame) -> Unit,
) : PagingDataAdapter<UpGame, MyUploadPagingAdapter.Game2Holder>(diffCallback) {

    class Game2Holder(val binding: ItemGameSwipeMenuBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: Game2Holder, position: Int) {
        /**
         * getItem returns null for a placeholder slot that has not loaded yet; the holder is then
         * left as it is until the real item binds.
         */
        val item = getItem(position) ?: return
        val context = holder.binding.root.context
        val itemView = holder.itemView
        XJUtils.bindGameItem(itemView, item, null)
        /**
         * Status 1 and 2 write to their own tvReview and tvPass views, while 3, 4, 5 and any other
         * value write to tvStatus. All three views are reset first so a recycled holder shows
         * nothing left from an earlier item.
         */
        holder.binding.layoutGameInfo.tvStatus.apply {
            holder.binding.layoutGameInfo.tvReview.visibility = View.GONE
            holder.binding.layoutGameInfo.tvPass.visibility = View.GONE
            text = ""
            when (item.gamestatus) {
                1 -> {
                    val tvReview = holder.binding.layoutGameInfo.tvReview
                    tvReview.setText(R.string.upload_status_reveiw)
                    tvReview.visibility = View.VISIBLE
                }
                2 -> {
                    val tvPass = holder.binding.layoutGameInfo.tvPass
                    tvPass.setText(R.string.upload_status_pass)
                    tvPass.visibility = View.VISIBLE
                }
                3 -> {
                    setText(R.string.upload_status_update)
                    visibility = View.VISIBLE
                }
                4 -> {
                    setText(R.string.upload_status_reject)
                    visibility = View.VISIBLE
                }
                5 -> {
                    setText(R.string.upload_status_invisible)
                    visibility = View.VISIBLE
                }
                else -> {
                    setText(R.string.upload_status_unknown)
                    visibility = View.VISIBLE
                }
            }
        }
        val emu = Emu.findById(item.emuId)
        /**
         * A null lookup result shows the unknown-emulator string instead.
         */
        val emuName = emu?.name ?: context.getString(R.string.unknown_emulator)
        val msg = item.msg
        /**
         * The server message is appended in brackets to whatever tvStatus already holds: status 4
         * with msg "bad" shows the reject text followed by "(bad)", while status 1 or 2, where
         * tvStatus was cleared, shows just "(bad)".
         */
        if (!msg.isNullOrEmpty()) {
            holder.binding.layoutGameInfo.tvStatus.text =
                "${holder.binding.layoutGameInfo.tvStatus.text}(${msg})"
        }
        holder.binding.layoutGameInfo.tvEmuName.text = "${emuName}"
        /**
         * Cancel is offered only while status is 1, edit for every status except 2, and download
         * only for status 2.
         */
        holder.binding.tvCancel.visibility =
            if (item.gamestatus == 1) View.VISIBLE else View.GONE
        holder.binding.tvEdit.visibility =
            if (item.gamestatus == 2) View.GONE else View.VISIBLE
        holder.binding.btnDownload.visibility =
            if (item.gamestatus == 2) View.VISIBLE else View.GONE
        /**
         * The download button is bound for every item, including when it is hidden.
         */
        DlHelper.bindButton(holder.binding.btnDownload, item)
        holder.binding.layoutGameInfo.layoutInfo.setOnClickListener {
            onItemSelect(item)
        }
        holder.binding.tvEdit.setOnClickListener {
            onItemAction(it, item)
        }
        holder.binding.tvCancel.setOnClickListener {
            onItemAction(it, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Game2Holder {
        val binding = ItemGameSwipeMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Game2Holder(binding)
    }

    companion object {
        /**
         * Rows count as the same item when gameId matches; contents compare with UpGame's equals,
         * so a change to any field it checks rebinds the row.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<UpGame>() {
            override fun areContentsTheSame(oldItem: UpGame, newItem: UpGame): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: UpGame, newItem: UpGame): Boolean {
                return oldItem.gameId == newItem.gameId
            }
        }
    }
}
