/*
 * Shows a paged list of game discussion comments, each with avatar, author, text, post time, like
 * count and an inner list of replies. PagingDataAdapter supplies the items, bind fills each row,
 * and a nested GameDiscussChildAdapter renders the replies under it. Taps on a comment, or on
 * another user's reply, go to the single listener as a Childcommentlist reply target. Taps on the
 * like count send a like request and then pass its response to showCommentGoods.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.extension.setDebouncedClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.entities.Childcommentlist
import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.extension.createSpannable
import com.valranex.common.extension.loadImage
import com.valranex.common.extension.setOnSafeClickListener
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemGameCommentBinding
import com.zenverex.emulator64.databinding.ItemGameCommentReplyBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The diff callback comes from the caller; ARTICLE_DIFF_CALLBACK below is the one this class
 * provides.
 */
class CommentPagingAdapter(diffCallback: DiffUtil.ItemCallback<GameDiscussItem>) :
    PagingDataAdapter<GameDiscussItem, CommentPagingAdapter.CommentHolder>(diffCallback) {
    inner class CommentHolder(binding: ItemGameCommentBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * Rebinds the row from itemView on every call, so each recycled holder is filled again from
     * scratch.
     */
    private fun CommentHolder.bind(data: GameDiscussItem?, position: Int) {
        data?.let {
            ItemGameCommentBinding.bind(itemView).apply {
                if (it.avatar.isNotEmpty()) {
                    var avatar = it.avatar
                    // An avatar path that does not start with "http" is treated as relative and
                    // gets a fixed host prefixed; an empty avatar skips loading and keeps the
                    // previous image.
                    if (!avatar.startsWith("http")) avatar = "http://ucenter.example$avatar"
                    userInfo.avatar.loadImage(avatar, R.drawable.default_icon)
                }
                // The comment body comes from message; the variable name does not describe it.
                val name = it.message
                userInfo.userName.text = it.author
                content.text = name
                viewCount.text = StringUtils.getString(R.string.shequ_like_num, it.views)
                // The reply count is the size of the loaded child list, or 0 when there is none.
                replyCount.text = (it.childcomment?.childcommentlist?.size ?: 0).toString()

                // Nested scrolling is turned off so the outer list handles all scrolling.
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                recyclerView.layoutManager = LinearLayoutManager(itemView.context)
                // dateline holds seconds, so it is multiplied by 1000 to get milliseconds; for
                // example "90" becomes 90000. A non-numeric dateline makes toLong throw.
                val time = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(it.dateline.toLong() * 1000))
                commentTime.text = time

                if (it.childcomment?.childcommentlist.isNullOrEmpty()) {
                    recyclerView.isGone = true
                } else {
                    recyclerView.isVisible = true
                    // Each bind creates a fresh reply adapter rather than reusing the previous
                    // one.
                    val adapter = GameDiscussChildAdapter(position)
                    recyclerView.adapter = adapter
                    // The else branch has already ruled out a null or empty list, so the !! cannot
                    // throw here.
                    adapter.submitList(it.childcomment!!.childcommentlist)
                }

                // A tap on the comment starts a reply to it.
                val comment = it
                content.setDebouncedClickListener {
                    // The reply target copies the comment's tid, pid and author, so the reply is
                    // attached to this comment.
                    listener?.replyToComment(Childcommentlist(tid = comment.tid, pid = comment.pid, author = comment.author), comment.author)
                }

                likeCount.also { v ->
                    v.text = it.goods.toString()
                    val item = it
                    v.setDebouncedClickListener {
                        // The request runs on a new main-thread scope with an empty exception
                        // handler. A failed request is silently dropped: the count stays as it was
                        // and no toast appears.
                        MainScope().launch(CoroutineExceptionHandler { _, _ -> }) { showCommentGoods(item.commentGood()) }
                    }

                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder = CommentHolder(
        ItemGameCommentBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_game_comment, parent, false)
        )
    )

    /**
     * getItem can return null, for example for a placeholder. In that case bind changes nothing.
     */
    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * Implemented by the host screen. It receives the item being answered and the name to address.
     */
    interface OnGameDiscussItemSelectedListener {
        fun replyToComment(data: Childcommentlist, name: String)
    }

    /**
     * While this is null, taps on comments and replies do nothing.
     */
    var listener: OnGameDiscussItemSelectedListener? = null
    companion object {
        /**
         * Rows count as the same item when their pid matches, and as unchanged only when the whole
         * item is equal.
         */
        val ARTICLE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<GameDiscussItem>() {
            override fun areContentsTheSame(oldItem: GameDiscussItem, newItem: GameDiscussItem): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: GameDiscussItem, newItem: GameDiscussItem): Boolean = oldItem.pid == newItem.pid
        }
    }

    /**
     * Renders one comment's replies; it uses the outer adapter's listener for reply taps.
     */
    inner class GameDiscussChildAdapter(val position: Int) : BaseQuickAdapter<Childcommentlist, GameDiscussChildAdapter.VH>() {
        inner class VH(val binding: ItemGameCommentReplyBinding) : RecyclerView.ViewHolder(binding.rootLayout)

        override fun onBindViewHolder(holder: VH, position: Int, item: Childcommentlist?) {
            item?.apply {
                // The current user's own replies are labelled with shequ_comment_me instead of
                // their author name; a full-width colon follows the label.
                val author = (
                    if(authorid == MMKVUtils2.userInfo2.uid){
                        context.getString(R.string.shequ_comment_me)
                    }else{
                        author
                    }) + "："
                // createSpannable gets color_ff7500, the full label-plus-comment text, and the
                // label as a separate argument.
                val spannable = createSpannable(R.color.color_ff7500, author + this.comment, author )
                // Keeps a reference to the reply, because inside the apply block below, this
                // refers to the TextView.
                val item = this
                holder.binding.text.apply {
                    text = spannable
                    // A tap on another user's reply starts a reply to it; one's own is not answered.
                    setOnSafeClickListener {
                        if (MMKVUtils2.userInfo2.uid != item.authorid) listener?.replyToComment(item, item.author)
                    }
                }
            }
        }

        /**
         * Inflates the reply row without attaching it; RecyclerView adds it to the parent itself.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH
        = VH(ItemGameCommentReplyBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_game_comment_reply, parent, false)))
    }


}
