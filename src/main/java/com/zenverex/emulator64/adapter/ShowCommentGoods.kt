/*
 * After a like request returns, this rebinds the comment row's view and shows the server's new
 * like count, or 0 when the response has no data. It then shows a success toast.
 */
package com.zenverex.emulator64.adapter

import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.CommentGoodResp
import com.zenverex.emulator64.R
import com.zenverex.emulator64.databinding.ItemGameCommentBinding

fun CommentPagingAdapter.CommentHolder.showCommentGoods(result: BaseResp<CommentGoodResp>) = ItemGameCommentBinding.bind(this.itemView).apply {
    likeCount.text = (result.data?.goods ?: 0).toString()
    ToastUtils.showShort(R.string.shequ_comment_success)
}
