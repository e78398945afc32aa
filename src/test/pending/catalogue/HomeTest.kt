package com.zenverex.emulator64.fragment

import com.valranex.common.Emu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homePageShowsTheCatalogueSectionsFromTheBackend() {
        CatalogueTestSupport.start()
        val home = HomeFragment()
        CatalogueTestSupport.host(home)
        CatalogueTestSupport.waitUntil("home sections") { home.items.any { it is Pair<*, *> } }

        assertEquals(listOf("Popular", "New"), home.items.filterIsInstance<Pair<*, *>>().map { it.first })
        // the emulator tiles end with "more"; the last section's games follow one by one
        assertTrue(home.items.contains(Emu.MORE))
        assertEquals(home.items.size, home.binding.rvHome.adapter!!.itemCount)
    }
}
