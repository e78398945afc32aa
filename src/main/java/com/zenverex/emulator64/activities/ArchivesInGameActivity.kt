/*
 * Lets the player pick a save archive for one game and hands the result back to the caller through
 * setResult and finish. loadData fills the tab list, and both tab clicks and TabLayout selection
 * go through selectTab, which switches the ViewPager page and shows the save-state menu item only
 * on page 0. Choosing an archive runs onPageChanged, which checks login, fetches a missing file
 * through the view model when its flags allow, then returns the archive path. The menu item
 * instead picks a state slot on the IO dispatcher and returns the path for that slot.
 */
package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.GameStateInfo2
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.logger
import com.valranex.common.extension.refreshMenuItem
import com.valranex.common.listener.PageChangedListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.gyf.immersionbar.ImmersionBar
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.AutoArchiveFragment
import com.zenverex.emulator64.adapter.MyArchiveFragment
import com.zenverex.emulator64.adapter.TabButtonAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityArchivesInGameBinding
import com.zenverex.emulator64.fragment.ArchiveShareFragment
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArchivesInGameActivity : BaseVMActivity<ActivityArchivesInGameBinding, ArchiveViewModel>(),
    PageChangedListener {
    /**
     * The caller must put a DlGame under "game"; the cast fails on the first access otherwise.
     */
    private val game: DlGame by lazy {
        intent.getSerializableExtra("game") as DlGame
    }
    /**
     * The menu is inflated on the first access only, which happens in initView, so later reads
     * reuse the same item.
     */
    private val menuItem: MenuItem by lazy {
        binding.toolbar.inflateMenu(R.menu.menu_archive_special)
        binding.toolbar.menu.findItem(R.id.saveStateSync)
    }

    val tabAdapter: TabButtonAdapter by lazy { TabButtonAdapter() }

    override fun onPageChanged(item: Archive) {
        // Recommended archives need a signed-in user; otherwise only the login flow starts and the
        // user has to pick the archive again.
        if (item.recommend == true && ChannelUtils.channelUser.isLoggedIn().not()) {
            ChannelUtils.channelLogin.login(null)
            return
        }

        lifecycleScope.launch {
            val path = PathUtils2.resolveArchivePath(item)
            if (FileUtils.isFileExists(path).not()) {
                logger.i("not exist archive. ${item.gameId}/${item.md5}/$path")
                // A missing file is fetched only when saveFlag has bit 2 or bit 8, and the game
                // starts in the callback once dlArchive finishes.
                if (item.saveFlag.hasFlag(2) ||
                    item.saveFlag.hasFlag(8)) {
                    viewModel.dlArchive(item) {
                        startGameFromArchive(item)
                    }

                    return@launch
                } else {
                    // Without either flag only a toast is shown, and the game is not started.
                    ToastUtils.showShort(R.string.archive_not_exist)
                    return@launch
                }
            }

            startGameFromArchive(item)
        }
    }

    override fun initView() {
        binding.toolbar.refreshMenuItem(R.id.action_new_archive)
        binding.toolbar.setTitle(R.string.archive)

        // With the core ready the subtitle is just emuShortName; otherwise the core name is
        // appended, e.g. "N64 - CoreX".
        binding.tvSubtitle.text = game.run {
            if (ChannelUtils.channelCore.isCoreReady()) {
                game.emuShortName.toString()
            } else {
                Game2Utils.getCoreName(game.emuCore).let { coreName ->
                    "$emuShortName - $coreName"
                }
            }
        }

        menuItem.setOnMenuItemClickListener {
            lifecycleScope.launch {
                saveNewArchive(this)
            }

            // Returning false leaves the click unconsumed, while the save itself runs in the
            // launched coroutine.
            false
        }

        binding.viewPager.apply {
            // Swiping is off so pages change only through selectTab, and a limit of 2 keeps all
            // three pages alive.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = ArchivesInGameStateAdapter(game, this@ArchivesInGameActivity)
        }

        binding.rvTabs.apply {
            itemAnimator = null
            this.adapter = this@ArchivesInGameActivity.tabAdapter
            addItemDecoration(SpacingItemDecoration(Constant.itemSpacing(), 1))
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        tabAdapter.addOnItemChildClickListener(R.id.button) { _, _, i ->
            val tab = tabAdapter.items[i]
            // The second value comes from loadData and is true only for the auto tab, so the other
            // tabs require login.
            if (!tab.second && !ChannelUtils.channelUser.isLoggedIn()) {
                ChannelUtils.channelLogin.login(null)
                return@addOnItemChildClickListener
            }

            selectTab(i)
        }

        binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                selectTab(tab.position)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.getInt("tab_position", 0)
    }

    override fun createViewBinding(): ActivityArchivesInGameBinding {
        return ActivityArchivesInGameBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        val tabTitleRes = arrayOf(
            R.string.title_in_game_archive to false,
            R.string.title_in_game_auto to true,
            R.string.title_in_game_online to false
        )

        val tabs = tabTitleRes.filter {
            // The online tab is dropped when sharing is disabled for this game; the other tabs
            // keep their order.
            if (Game2Utils.isShareDisabled(game.gameId) && it.first == R.string.title_in_game_online) return@filter false
            return@filter true
        }.map {
            getString(it.first) to it.second
        }

        tabAdapter.submitList(tabs)

        // Posting defers the first selection until after the current setup pass, when the pager
        // and menu are ready.
        binding.root.post {
            selectTab(0)
        }
    }

    override fun applyImmersionBar() {
        val builder = ImmersionBar.with(this)

        builder.transparentStatusBar()
        builder.init()
    }

    fun selectTab(i: Int) {
        binding.viewPager.setCurrentItem(i, false)

        // Tab 0 holds the player's own archives, the only page where a new state can be saved.
        menuItem.isVisible = i == 0

        // visible only on the first page
        if (menuItem.isVisible) {
            binding.toolbar.refreshMenuItem(R.id.action_new_archive)
        }
    }

    private suspend fun saveNewArchive(scope: CoroutineScope) {
        val gamePath = Game2Utils.getGamePath(game)!!

        // first free slot, or the last slot once all are taken
        val slot = withContext(Dispatchers.IO) {
            // The list from fetchCheats is cast to GameStateInfo2 and sorted by slot so that a gap
            // shows up as the first index that differs from its slot.
            val archives = (ChannelUtils.channelCore.fetchCheats(game.emuId!!, gamePath) as List<GameStateInfo2>).sortedBy { it.slot }

            // For slots [0, 1, 3], index 2 meets slot 3, so slot 2 is returned.
            archives.forEachIndexed { index, archive ->
                if (index != archive.slot) {
                    return@withContext index
                }
            }

            // With no gap, slots [0, 1, 2] give slot 3; 20 or more states give slot 19.
            return@withContext when {
                archives.size >= 20 -> {
                    19
                }

                else -> {
                    archives.size
                }
            }
        }

        scope.logger.i("new archive. slot: $slot")

        // All incoming extras are copied so the caller gets its own request data back along with
        // the chosen slot.
        val resultIntent = Intent()
            .putExtras(intent.extras!!)
            .putExtra("slot", slot)
        // The string from loadSaveState for this slot is returned as "path".
        val path = ChannelUtils.channelCore.loadSaveState(game.emuId!!, gamePath, slot) as String

        resultIntent
            .putExtra("path", path)
            .putExtra("closeMenu", true)
            .putExtra("cmd", intent.getIntExtra("cmd_save", -99))

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun startGameFromArchive(archive: Archive) {
        logger.i("startGameFromArchive ${PathUtils2.resolveArchivePath(archive)}")

        // The launching intent itself is reused as the result, so its existing extras stay and the
        // archive data is added on top.
        val resultIntent = intent
        resultIntent
            .putExtras(intent.extras!!)
            .putExtra("archivePath", PathUtils2.resolveArchivePath(archive))
            .putExtra("archiveFlag", archive.saveFlag)
            .putExtra("closeMenu", true)
            .putExtra("path", PathUtils2.resolveArchivePath(archive))

        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Always three pages: 0 shows the player's archives, 1 the auto archives and any other
     * position the share page, each built for this game.
     */
    class ArchivesInGameStateAdapter(private val game: DlGame, activity: ArchivesInGameActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> MyArchiveFragment().apply { arguments = bundleOf("game" to game) }
                1 -> AutoArchiveFragment().apply { arguments = bundleOf("game" to game) }
                else -> ArchiveShareFragment.newInstance(game.gameId, game.emuCore)
            }
        }
    }

    companion object
}
