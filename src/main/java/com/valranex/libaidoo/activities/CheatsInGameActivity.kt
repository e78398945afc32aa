/*
 * Shows an in-game cheats screen where a vertical list of tab buttons switches a two-page
 * ViewPager2 between the player's own cheats and shared cheats. initView wires the toolbar, pager
 * and button list. populateTabs fills the button list from the current game. Button clicks and
 * TabLayout selections both go through selectTab, which moves the pager and shows the toolbar
 * cheats action only on the first page.
 */
package com.valranex.libaidoo.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SizeUtils
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.setToolbarNavigationIcon
import com.valranex.common.utils.Game2Utils
import com.valranex.libaidoo.R
import com.valranex.libaidoo.adapters.TabButtonAdapter
import com.valranex.libaidoo.base.BaseLorlaroActivity
import com.valranex.libaidoo.databinding.ActivityCheatsInGameBinding
import com.valranex.libaidoo.fragments.CheatsShareFragment
import com.valranex.libaidoo.fragments.MyCheatsFragment
import com.valranex.libaidoo.listener.SimpleTabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar

/**
 * 游戏内作弊码 Activity（游戏运行时使用）。
 * 包含两个标签页：我的作弊码 和 分享作弊码
 */
class CheatsInGameActivity : BaseLorlaroActivity<ActivityCheatsInGameBinding>() {

    /**
     * Fetched lazily from gameViewModel on first access and kept for the activity's lifetime, so
     * populateTabs and initView see the same game.
     */
    private val game: DlGame by lazy { gameViewModel.getCurrentGame() }

    /**
     * Looked up lazily, so the toolbar menu must already hold R.id.action_cheats when initView or
     * selectTab first reads it; a missing item makes findItem return null and the non-null
     * property fails.
     */
    private val cheatsMenuItem: MenuItem by lazy { binding.toolbar.menu.findItem(R.id.action_cheats) }

    private val tabAdapter by lazy { TabButtonAdapter() }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity starts; the result callback does nothing.
     */
    private val startActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    companion object {
        private const val KEY_TAB_POSITION = "tab_position"
        private const val TAB_MY_CHEATS = 0
    }

    override fun setupImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.transparentStatusBar()
        bar.init()
    }

    override fun populateTabs() {
        val tabs = listOf(
            R.string.my_cheats to false,
            R.string.share_cheats to false
        )
        // Drops the share tab when Game2Utils.isGame2 is true for the game, leaving one button;
        // otherwise both labels are resolved to strings in order.
        tabAdapter.tabs = tabs.filter { !Game2Utils.isGame2(game.gameId) || it.first != R.string.share_cheats }
            .map { getString(it.first) to it.second }
        // Posted so the list is shown and refreshed on a later main-thread pass, after the new tab
        // list is in place.
        binding.root.post {
            binding.recyclerView.isVisible = true
            tabAdapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // 设置工具栏
        binding.toolbar.setToolbarNavigationIcon(R.drawable.ic_navigation_arrow_back)
        binding.toolbar.setTitle(R.string.title_action_cheats)
        binding.gameTitle.text = game.emuShortName + " - " + game.emuCore
        // Opens MyCheatsActivity in in-game mode and consumes the click.
        cheatsMenuItem.setOnMenuItemClickListener {
            val intent = MyCheatsActivity.createIntent(this, isInGame = true)
            startActivityLauncher.launch(intent)
            true
        }
        // 设置 ViewPager2
        binding.viewPager.isUserInputEnabled = false
        // With only two pages, a limit of 2 keeps both fragments alive once created instead of
        // rebuilding them on each switch.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = CheatsInGameStateAdapter(this)

        // 设置 Tab 按钮列表
        binding.recyclerView.itemAnimator = null
        with(binding.recyclerView) {
            adapter = tabAdapter
            addItemDecoration(
                SpacingItemDecoration(
                    SizeUtils.dp2px(8f),
                    1
                )
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The clicked item's index is used directly as the pager position, so button order
            // must match the adapter's page order.
            tabAdapter.setClickListener(R.id.cl_tab) { item, _ ->
                selectTab(item.index)
            }
        }

        // 设置 ViewPager2 与 TabLayout 的联动
        binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
            // Both the TabLayout and the button list call selectTab, so pager and toolbar state
            // stay in step whichever one the user touches.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                val selectedIndex = tab.position
                selectTab(selectedIndex)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取保存的Tab位置，当前未使用
        savedInstanceState?.getInt(KEY_TAB_POSITION, 0)
    }

    /**
     * 选择指定Tab
     */
    fun selectTab(position: Int) {
        // No smooth scroll; since swiping is disabled, pages change only through this call.
        binding.viewPager.setCurrentItem(position, false)
        // Position 0 shows the cheats action; position 1 hides it.
        cheatsMenuItem.isVisible = position == TAB_MY_CHEATS
        binding.toolbar.setToolbarNavigationIcon(R.drawable.ic_navigation_arrow_back)
    }

    override fun inflateBinding() = ActivityCheatsInGameBinding.inflate(layoutInflater)

    /**
     * 作弊码页面的 ViewPager2 适配器
     */
    class CheatsInGameStateAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // Any position other than 0, which with two items is only position 1, gets the
                // share fragment.
                TAB_MY_CHEATS -> MyCheatsFragment()
                else -> CheatsShareFragment()
            }
        }

        override fun getItemCount(): Int = 2
    }
}
