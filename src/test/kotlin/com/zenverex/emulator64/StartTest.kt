/*
 * Checks the start chain from the splash to the main screen against the backend that ScreenTestEnv
 * starts. Before each test, setUp gives it a fresh backend, the phone storage from phoneStorage
 * and a cleared privacy flag; stopBackend stops the backend afterwards. toMain is shared by every
 * test that reaches the main screen: it takes the activity the splash started, builds it and waits
 * for the four tabs and the Home list. The MMKVUtils privacy flag decides the path: false shows
 * the notice, true skips it.
 */
package com.zenverex.emulator64

import android.app.Activity
import android.os.Process
import android.os.storage.StorageManager
import com.valranex.common.utils.SP2Utils
import androidx.paging.PagingDataAdapter
import com.valranex.common.entities.IGameInfo
import com.zenverex.emulator64.activities.FilterByParamActivity
import com.zenverex.emulator64.activities.MainActivity
import com.zenverex.emulator64.activities.ScreenTestEnv
import com.zenverex.emulator64.fragment.CatalogueTestSupport
import com.zenverex.emulator64.fragment.HomeFragment
import com.zenverex.emulator64.activities.SplashActivity
import com.zenverex.emulator64.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder
import kotlin.io.path.createTempDirectory
import standin.backend.StandInBackend

/** The start chain: App from the manifest, the splash with its privacy notice, the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /** A phone's storage: the app's root dir on a mounted volume with free space. */
        fun phoneStorage() {
            // A new temp dir on every call, so files from earlier runs are never found.
            // SP2Utils.rootDir2 points the app's root dir at it.
            val root = createTempDirectory("storage").toFile()
            SP2Utils.rootDir2 = root.path
            val storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager::class.java)
            // Registered as a mounted volume, so the storage manager reports the root as present.
            shadowOf(storage).addStorageVolume(StorageVolumeBuilder("primary", root, "storage", Process.myUserHandle(), "mounted").build())
            // In Robolectric's ShadowStatFs terms, the root has 1000 blocks in all, with 500 free
            // and 500 available, so a free-space check there finds room.
            ShadowStatFs.registerStats(root, 1000, 500, 500)
        }
    }

    /**
     * Started in setUp and stopped in stopBackend, once for each test.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = ScreenTestEnv.start()
        phoneStorage()
        // Reset before every test, so each one is a first start unless it sets the flag itself.
        MMKVUtils.readPrivacy = false
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls until the splash has started an activity, then consumes that intent and checks that it
     * names MainActivity. Robolectric does not start activities by itself, so the main screen is
     * built here from that intent.
     */
    private fun toMain(splash: Activity): MainActivity {
        ScreenTestEnv.waitFor("the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ScreenTestEnv.waitFor("the four tabs") { main.binding.tabLayout.tabCount == 4 }
        // The tab row and the pager adapter must both count four, so tabs and pages stay in step.
        assertEquals(4, main.binding.viewPager.adapter!!.itemCount)
        // the Home tab shows the backend's home info
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Polls until the RecyclerView has laid out at least one row of the backend's data.
        ScreenTestEnv.waitFor("the Home list") { home.binding.rvHome.childCount > 0 }
        return main
    }

    @Test
    fun firstStartShowsNoticeAndAgreeingReachesMainWithFourTabs() {
        // With readPrivacy false from setUp, the splash shows the notice during setup().
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        notice.findViewById<android.view.View>(R.id.btn_agree)!!.performClick()
        // The flag is written when agree is tapped, before the next screen starts.
        assertTrue(MMKVUtils.readPrivacy)
        toMain(splash)
    }

    @Test
    fun aHomeSectionsShowAllListsItsGames() {
        MMKVUtils.readPrivacy = true
        val main = toMain(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // items mixes header pairs of title and query with lists of games. The games under a
        // header sit right after it, at header + 1.
        val header = home.items.indexOf("Popular" to "orderby=hot")
        @Suppress("UNCHECKED_CAST")
        val sectionGames = (home.items[header + 1] as List<IGameInfo>).map { it.gameName }
        // The header may be off screen, and findViewHolderForAdapterPosition returns null until a
        // holder is bound. Scrolling to the header first makes the RecyclerView bind one.
        home.binding.rvHome.scrollToPosition(header)
        ScreenTestEnv.waitFor("the section's header") { home.binding.rvHome.findViewHolderForAdapterPosition(header) != null }
        home.binding.rvHome.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<android.view.View>(R.id.more)!!.performClick()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(FilterByParamActivity::class.java.name, next.component!!.className)
        val all = Robolectric.buildActivity(FilterByParamActivity::class.java, next).setup().get()
        @Suppress("UNCHECKED_CAST")
        val adapter = CatalogueTestSupport.pagingAdapter(all.binding.recyclerView) as PagingDataAdapter<IGameInfo, *>
        // The full paged list for this query is expected to hold 7 games, while the Home section
        // shows only some of them.
        ScreenTestEnv.waitFor("the section's games") { adapter.itemCount == 7 }
        // take limits the check to the section's length: the first games of the full list must be
        // the section's games, in the same order.
        assertEquals(sectionGames, adapter.snapshot().items.take(sectionGames.size).map { it.gameName })
    }

    @Test
    fun decliningFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_disagree)!!.performClick()
        // Declining must finish the splash, leave the flag false and start no activity.
        assertTrue(splash.isFinishing)
        assertFalse(MMKVUtils.readPrivacy)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterStartGoesStraightToMain() {
        MMKVUtils.readPrivacy = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the flag already true, the notice is never created, so getLatestDialog stays null.
        assertNull(ShadowDialog.getLatestDialog())
        toMain(splash)
    }
}
