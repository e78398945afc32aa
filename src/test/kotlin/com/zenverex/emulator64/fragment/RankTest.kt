package com.zenverex.emulator64.fragment

import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.activities.ScreenTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankTest {
    @Test
    fun rankingListsTheCatalogueMostDownloadedFirst() {
        CatalogueTestSupport.start()
        val rank = RankFragment()
        CatalogueTestSupport.host(rank)
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(rank.binding.recyclerView) as PagingDataAdapter<IGameInfo, *>
        ScreenTestEnv.waitFor("ranked games") { adapter.itemCount == 7 }
        assertEquals(listOf("Block Drop", "Castle Quest", "Night Rally"), adapter.snapshot().items.take(3).map { it.gameName })
    }
}
