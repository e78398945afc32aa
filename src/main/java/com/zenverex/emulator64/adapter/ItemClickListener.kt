/*
 * One click listener serves several kinds of item, chosen by type: comment likes, video mute,
 * comment replies, filter chips and game details. Each branch casts target and holder to different
 * types with plain as, so the caller must pair each type with matching objects or the click throws
 * ClassCastException.
 */
package com.zenverex.emulator64.adapter

import android.view.View
import androidx.media3.common.Player
import com.valranex.common.entities.Childcommentlist
import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.entities.IGameInfo
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.zenverex.emulator64.databinding.ItemGameCommentBinding
import com.zenverex.emulator64.databinding.ViewExoplayerBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.fragment.GameDetailsFragment

//类型，0：评论请求（需登录），1：视频静音切换，2：评论回复，3：筛选条件，其它：游戏详情
class ItemClickListener(val type: Int, val target: Any?, val holder: Any?): View.OnClickListener {

    /**
     * Reply form: fixes type to 2, with the adapter as holder and the comment as target.
     */
    constructor(holder: CommentPagingAdapter, target: GameDiscussItem, type: Int) : this(2, target, holder)

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                // A like is sent only for a logged-in user, and the like count's selected state
                // flips only after the request succeeds.
                if (XJUtils2.checkLoginOrToast()) {
                    val item = target as GameDiscussItem
                    val binding = holder as ItemGameCommentBinding
                    ReqCoroutine.launch {
                        item.commentGood()
                    }.onSuccess(null) { _, _ ->
                        binding.likeCount.isSelected = !binding.likeCount.isSelected
                    }
                }
            }
            1 -> {
                // Example: at volume 0 the player counts as muted, so the click sets the volume to
                // 1 and deselects the hint. Any other volume becomes 0 and the hint is selected. A
                // null player reads as not muted, so the hint is still selected.
                val player = target as Player?
                val muted = player?.volume == 0f
                player?.volume = if (muted) 1f else 0f
                (holder as ViewExoplayerBinding).hint.isSelected = !muted
            }
            2 -> {
                (holder as CommentPagingAdapter).listener?.replyToComment(Childcommentlist(
                    tid = (target as GameDiscussItem).tid,
                    pid = target.pid,
                    author = target.author),
                    target.author)
            }
            3 -> {
                val item = target as FilterTypeAndLangDialog.FilterItem
                // Works like a radio group within one filter type: clicking an item that is
                // already selected does nothing, and otherwise every item of the same type is
                // cleared before this one is selected.
                if (!item.selected) {
                    val adapter = holder as FilterTypeAndLangAdapter
                    adapter.items.filter { it.type == item.type }.forEach {
                        it.selected = false
                    }
                    item.selected = true
                    adapter.notifyDataSetChanged()
                }

            }
            else -> GameDetailsFragment.show((target as Game2PagingAdapter).activity.supportFragmentManager, (holder as IGameInfo).gameId)
        }
    }
}
