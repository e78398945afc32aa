package com.zenverex.emulator64.fragment

import androidx.core.os.bundleOf
import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.GameDiscussItem
import com.zenverex.emulator64.activities.ScreenTestEnv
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
        ScreenTestEnv.waitFor("comment listed") { adapter.itemCount == 1 }
        assertEquals("great rally game", adapter.snapshot().items.single().message)
        assertEquals("critic", adapter.snapshot().items.single().author)
        assertEquals("", fragment.binding.edtComment.text.toString())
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
