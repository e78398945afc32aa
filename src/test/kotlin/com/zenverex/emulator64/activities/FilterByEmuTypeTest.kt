package com.zenverex.emulator64.activities

import androidx.paging.PagingDataAdapter
import com.valranex.common.Emu
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterByEmuTypeTest {
    @Test
    fun anEmulatorTileListsOnlyThatEmulatorsGames() {
        CatalogueTestSupport.start()
        val home = CatalogueTestSupport.activity()
        val emu = Emu.fromId(4)!!
        FilterByEmuTypeActivity.start(emu)
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(FilterByEmuTypeActivity::class.java, intent).setup().get()

        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(activity.binding.recyclerView) as PagingDataAdapter<IGameInfo, *>
        ScreenTestEnv.waitFor("games of the emulator") { adapter.itemCount > 0 }
        assertEquals(setOf("Turbo Lane", "Gem Match"), adapter.snapshot().items.map { it.gameName }.toSet())
    }
}
