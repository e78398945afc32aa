package com.zenverex.emulator64.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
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
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.listener.PageChangedListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.PathUtils2
import com.valranex.common.extension.hasFlag
import com.valranex.common.extension.logger
import com.valranex.common.extension.setupMenuItem
import com.gyf.immersionbar.ImmersionBar
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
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

class ArchivesInGameActivity2 : BaseVMActivity<ActivityArchivesInGameBinding, ArchiveViewModel>(),
    PageChangedListener {
    /**
     * The game is delivered as an activity argument, and every later step reads it: the title, the
     * pager adapter, the ROM path and the slot lookup.
     */
    private val game: DlGame by argument()

    /**
     * Lazy, so the first access inflates the toolbar menu and finds the add action; later uses in
     * initView and selectTab reuse the same item and do not inflate again.
     */
    private val menuItem: MenuItem by lazy {
        binding.toolbar.inflateMenu(R.menu.menu_archive_special)
        binding.toolbar.menu.findItem(R.id.action_custom_add)
    }

    val tabAdapter by lazy { TabButtonAdapter() }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Hands the chosen archive back to the caller and closes. It copies the launching intent's
     * extras, adds the resolved path, the save flag and closeMenu=true, then finishes. The
     * activity must have been started with extras, or the !! throws.
     */
    private fun startGameFromArchive(archive: Archive) {
        logger().log(Log.INFO, "startGameFromArchive ${PathUtils2.resolveArchivePath(archive)}")
        setResult(
            Activity.RESULT_OK, intent.putExtras(intent.extras!!)
                .putExtra("archivePath", PathUtils2.resolveArchivePath(archive))
                .putExtra("archiveFlag", archive.saveFlag)
                .putExtra("closeMenu", true)
        )
        finish()
    }

    override fun onItemClicked(item: Archive) {
        // A recommended archive needs a logged-in channel user; otherwise only the login view is
        // shown and nothing is returned.
        if (item.recommend == true) {
            if (!ChannelUtils.channelUser.isLogin()) {
                ChannelUtils.channelView.showLogin()
                return
            }
        }
        lifecycleScope.launch {
            // Whether the resolved file exists decides between launching at once and downloading
            // first.
            val exist = FileUtils.isFileExists(PathUtils2.resolveArchivePath(item))
            if (!exist) {
                logger().log(Log.INFO, "not exist archive. ${item.gameId}/${item.md5}/${PathUtils2.resolveArchivePath(item)}")
                // Only archives whose saveFlag carries flag 2 or 8 are downloaded.
                // startGameFromArchive runs in the dlArchive callback, so the result is set only
                // after the download reports back.
                if (item.saveFlag.hasFlag(2) || item.saveFlag.hasFlag(8)) {
                    viewModel.dlArchive(item) {
                        startGameFromArchive(item)
                    }
                    return@launch
                } else {
                    // After this toast the game is not started, since the archive file is missing.
                    ToastUtils.showShort(R.string.removed_feature)
                    return@launch
                }
            }
            startGameFromArchive(item)
        }
    }

    override fun initView() {
        with(binding) {
            toolbar.setupMenuItem(2131361889)
            toolbar.setTitle(R.string.game_archive)
            // Single-core channels show only the emulator short name. Otherwise the core name is
            // appended, for example "name - core".
            binding.tvTitle.text = if (ChannelUtils.channelCore.isSingleCore()) {
                game.emuShortName.toString()
            } else {
                val d = Game2Utils.getCoreName(game.emuCore)
                "${game.emuShortName} - $d"
            }
            // The add action runs addArchive in lifecycleScope, so the slot lookup is cancelled if
            // the activity is destroyed first.
            menuItem.setOnMenuItemClickListener { mi ->
                when (mi.itemId) {
                    R.id.action_custom_add -> {
                        lifecycleScope.launch {
                            addArchive()
                        }
                        true
                    }

                    else -> false
                }
            }

            // Swiping is off, so pages change only through selectTab, called from the tab list and
            // the TabLayout.
            viewPager.isUserInputEnabled = false
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = ArchivesInGameStateAdapter(game, this@ArchivesInGameActivity2)
            tabRecycler.itemAnimator = null
            tabRecycler.adapter = tabAdapter
            tabRecycler.addItemDecoration(
                SpacingItemDecoration(
                    Constant.limit,
                    1
                )
            )
            tabRecycler.layoutManager =
                LinearLayoutManager(this@ArchivesInGameActivity2, RecyclerView.VERTICAL, false)
            // A click on a row's clTyped2 child selects the page with that row's position.
            tabAdapter.setOnChildClick(R.id.clTyped2) { _, _, position ->
                selectTab(position)
            }
            tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        selectTab(tab.position)
                    }
                }
            })
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            savedInstanceState.getInt("tab_position", 0)
        }
    }


    override fun createViewBinding(): ActivityArchivesInGameBinding {
        return ActivityArchivesInGameBinding.inflate(layoutInflater)
    }


    override fun setupTabs() {
        val titles = listOf(
            Pair(R.string.my_game, false),
            Pair(R.string.book_friends, false)
        )

        // For local games the second tab is dropped, leaving only position 0 in the list.
        val filteredTitles = titles.filter {
            !(Game2Utils.isLocalGame(game.gameId) && it.first == R.string.book_friends)
        }

        val titlesList = filteredTitles.map { (resId, select) ->
            Pair(getString(resId), select)
        }

        tabAdapter.setList(titlesList)

        // 等待 View 初始化完成后再选中默认 tab
        binding.root.post {
            selectTab(DEFAULT_TAB)
        }
    }

    override fun applyImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.init()
    }

    /**
     * Position 0 is MyArchiveFragment. Every other position builds an ArchiveShareFragment from
     * the value 4, the game id and the emulator core.
     */
    class ArchivesInGameStateAdapter(val game: DlGame, activity: ArchivesInGameActivity2) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> MyArchiveFragment()


                else -> ArchiveShareFragment.newInstance(
                    4,
                    game.gameId, game.emuCore
                )
            }
        }
    }

    /**
     * Switches pages without animation. The add action is visible only on page 0, and the toolbar
     * menu setup is applied again whenever it is shown.
     */
    fun selectTab(i: Int) {
        binding.viewPager.setCurrentItem(i, false)
        menuItem.isVisible = i == 0
        if (menuItem.isVisible) {
            binding.toolbar.setupMenuItem(2131361889)
        }
    }

    /**
     * Picks a save slot. It fetches the cheat entries for the ROM, sorts them by slot and returns
     * the first index whose slot differs from it. For example, slots 0,1,3 give 2; slots 0,0,1
     * give 1; slots 0,1,2 give 3; an empty list gives 0. Contiguous slots 0 through 11 give 9.
     */
    private suspend fun archiveSlot(path: String): Int {
        val cheats = ChannelUtils.channelCore.fetchCheats(game.emuId!!, path)
            .sortedBy { it.slot }

        // first free slot index, otherwise capped at 9
        cheats.forEachIndexed { index, info ->
            if (index != info.slot) {
                return index
            }
        }

        // This is reached only when no gap was found, so the lowest unused index is returned, but
        // never above 9.
        return if (cheats.size >= 10) {
            9
        } else {
            cheats.size
        }
    }

    /**
     * Creates a new archive. It takes the ROM path (the !! throws if there is none), computes the
     * slot on the IO dispatcher, then returns the slot, loadSaveState's path for that slot and
     * closeMenu to the caller before finishing.
     */
    private suspend fun CoroutineScope.addArchive() {
        val path = Game2Utils.getRomPath(game)!!

        val slot = withContext(Dispatchers.IO) {
            archiveSlot(path)
        }

        logger().log(Log.INFO, "new archive. slot: $slot")

        // Unlike startGameFromArchive, a fresh Intent is built here and only the launching extras
        // are copied into it. loadSaveState runs after withContext has returned, on the scope's
        // own dispatcher.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtras(intent.extras!!).putExtra("slot", slot)
                .putExtra(
                    "path",
                    ChannelUtils.channelCore.loadSaveState(game.emuId!!, path, slot)
                ).putExtra("closeMenu", true)
        )

        finish()
    }
}
