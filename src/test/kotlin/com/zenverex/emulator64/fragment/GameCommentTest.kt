/*
 * Tests the game comment fragment against the backend. A signed-in user posts a comment that comes
 * back in the list; a reply, a like and a reply to a reply are all stored under one comment; and a
 * signed-out user gets a disabled input. Each fragment receives its game through the "gameId"
 * argument and is hosted with commitNow, and lists are read through the paging adapter or the
 * RecyclerView's view holders. Accounts are switched by calling login again, which replaces the
 * stored user under the live fragment.
 */
package com.zenverex.emulator64.fragment

import androidx.core.os.bundleOf
import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.utils.MMKVUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.databinding.ItemGameCommentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameCommentTest {
    private fun comments(gameId: String) = GameCommentFragment().apply { arguments = bundleOf("gameId" to gameId) }

    @Test
    fun aPostedCommentShowsInTheGamesComments() {
        CatalogueTestSupport.start()
        CatalogueTestSupport.login("critic")
        val fragment = comments("1006")
        CatalogueTestSupport.host(fragment)
        fragment.binding.edtComment.setText("great rally game")
        fragment.binding.btnSend.performClick()

        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(fragment.binding.commentsv) as PagingDataAdapter<GameDiscussItem, *>
        // Waits for exactly one item, so the assertions below read the new comment.
        ScreenTestEnv.waitFor("comment listed") { adapter.itemCount == 1 }
        assertEquals("great rally game", adapter.snapshot().items.single().message)
        assertEquals("critic", adapter.snapshot().items.single().author)
        // After a send, the input must be empty.
        assertEquals("", fragment.binding.edtComment.text.toString())
    }

    @Test
    fun aReplyIsKeptUnderItsCommentAndALikeIsCounted() {
        val backend = CatalogueTestSupport.start()
        CatalogueTestSupport.login("ann")
        val ann = MMKVUtils2.userInfo
        // The first account's comment is posted straight to the backend with its uid and ticket;
        // only the replies and the like go through the screen.
        ScreenTestEnv.post(backend, "model" to "appstore", "action" to "tostar", "uid" to ann.uid!!, "ticket" to ann.ticket!!, "gameid" to "1004", "comment" to "hard boss")
        // Logging in again replaces the stored user, so the screen now acts as the second account.
        CatalogueTestSupport.login("bob")
        val fragment = comments("1004")
        CatalogueTestSupport.host(fragment)
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(fragment.binding.commentsv) as PagingDataAdapter<GameDiscussItem, *>
        // row() binds the first row's current view on each call, because its view holder can be
        // replaced when the list refreshes.
        fun row() = ItemGameCommentBinding.bind(fragment.binding.commentsv.findViewHolderForAdapterPosition(0)!!.itemView)
        // Returns the replies nested under the only comment, or an empty list when childcomment is
        // null.
        fun replies() = adapter.snapshot().items.single().childcomment?.childcommentlist.orEmpty()
        ScreenTestEnv.waitFor("the comment") { fragment.binding.commentsv.findViewHolderForAdapterPosition(0) != null }

        // bob replies to ann's comment and likes it
        row().content.performClick()
        fragment.binding.edtComment.append("me too")
        fragment.binding.btnSend.performClick()
        ScreenTestEnv.waitFor("bob's reply") { replies().size == 1 }
        row().likeCount.performClick()
        // The like count is read from the row's text, so the wait covers the row being redrawn.
        ScreenTestEnv.waitFor("the like") { row().likeCount.text.toString() == "1" }

        // cid answers bob's reply from its line
        CatalogueTestSupport.login("cid")
        // Waits until the nested reply list shows its single reply line.
        ScreenTestEnv.waitFor("the reply line") { row().recyclerView.childCount == 1 }
        row().recyclerView.getChildAt(0).findViewById<android.view.View>(R.id.text)!!.performClick()
        // Replying from a reply line prefills an @, that reply's author and a full-width colon.
        assertEquals("@bob：", fragment.binding.edtComment.text.toString())
        fragment.binding.edtComment.append("same here")
        fragment.binding.btnSend.performClick()
        ScreenTestEnv.waitFor("cid's reply") { replies().size == 2 }
        assertEquals(listOf("bob" to "me too", "cid" to "same here"), replies().map { it.author to it.comment })
        // touser records whom each reply answers: the first answers the comment's author, and the
        // second answers the first reply's author.
        assertEquals(listOf("ann", "bob"), replies().map { it.touser })
        // goods holds the like count, which is 1 after the single like.
        assertEquals(1L, adapter.snapshot().items.single().goods)
        // Signs out so that later tests in the same process do not inherit this account.
        CatalogueTestSupport.logout()
    }

    @Test
    fun signedOutUsersCannotWriteAComment() {
        CatalogueTestSupport.start()
        CatalogueTestSupport.logout()
        val fragment = comments("1001")
        CatalogueTestSupport.host(fragment)
        assertFalse(fragment.binding.edtComment.isEnabled)
    }
}
