/*
 * Shows an in-game cheats screen as a pager with a local-cheats page and a shared-cheats page.
 * Both the vertical tab list and the TabLayout route clicks into selectTab, which switches the
 * page and toggles the toolbar menu items. The search menu item opens a share-list activity, and
 * its result is added or updated through the channel core before a change event is posted. A
 * "restricted" intent flag or a short game id collapses the screen to one page and hides the tabs.
 */
package com.zenverex.emulator64.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.common.decoration.SpacingItemDecoration
import com.valranex.common.extension.getLogger
import com.valranex.common.extension.setActionItemTextColor
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.XJUtils2
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.TabButtonAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityCheatsInGameBinding
import com.zenverex.emulator64.fragment.CheatsShareFragment
import com.zenverex.emulator64.fragment.MyCheatsFragment
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.vm.CheatShareViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CheatsInGameActivity : BaseVMActivity<ActivityCheatsInGameBinding, CheatShareViewModel>() {

    /**
     * Resolved on first read, so every later access to game returns the same instance for the
     * activity's lifetime.
     */
    private val gameLazy: Lazy<DlGame> = lazy { lastPlayedGame }
    /**
     * Lazy so the menu lookup runs only on first use, after initView has started working with the
     * toolbar.
     */
    private val cheatsMenuItem: Lazy<MenuItem> = lazy { binding.toolbar.menu.findItem(R.id.cheat_search) }
    private val titleMenuItem: Lazy<MenuItem> = lazy { binding.toolbar.menu.findItem(R.id.menu_title) }
    private val tabAdapterLazy: Lazy<TabButtonAdapter> = lazy { TabButtonAdapter() }
    /**
     * Starts empty and is handed to the first page as its "param" argument; nothing in this
     * activity adds to it.
     */
    private val localCheatsLazy: Lazy<ArrayList<Cheat2>> = lazy { ArrayList<Cheat2>() }
    /**
     * Read once from the launching intent and defaults to false when the extra is absent.
     */
    private val restrictedLazy: Lazy<Boolean> = lazy {
        intent.getBooleanExtra("restricted", false)
    }

    /**
     * Results without data are ignored. The "type" extra chooses between add and update, and the
     * cheat comes back serialized under "param".
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data ?: return@registerForActivityResult
        val type = data.getStringExtra("type")
        val cheat = data.getSerializableExtra("param") as Cheat2?
        lifecycleScope.launch {
            // "add" creates a new cheat and returns its id; anything else updates the existing one
            val id = if (type == "add") {
                ChannelUtils.channelCore.addCheat(this@CheatsInGameActivity, cheat!!)
            } else {
                // An update yields no new id, so success reuses the cheat's own id and failure
                // maps to -1, letting the single check below handle both paths.
                if (ChannelUtils.channelCore.updateCheat(this@CheatsInGameActivity, cheat!!)) {
                    cheat.id.toLong()
                } else {
                    -1L
                }
            }
            if (id == -1L) {
                getLogger().log(Log.WARN, "$type cheat fail. ${Gson().toJson(cheat)}")
                ToastUtils.showShort(R.string.cheats_share_fail)
            } else {
                getLogger().log(Log.INFO, "$type cheat success. id: ${cheat.id}")
                ToastUtils.showShort(R.string.cheats_share_success)
                // Posted only on success, so subscribers hear about shared-cheat changes only when
                // the core accepted the cheat.
                EventBus.getDefault().post(Events.CheatsShareChanged())
            }
        }
    }

    override fun initView() {
        binding.toolbar.setActionItemTextColor(R.id.menu_title)
        binding.toolbar.setTitle(R.string.cheats_cheats)

        // Tabs are only shown when they were visible and the game is not restricted
        listOf(binding.tabLayout, binding.tabRecyclerView).forEach {
            // Visibility can only stay or drop to GONE. A tab control already GONE in the layout
            // stays GONE, and a visible one is hidden when the screen is restricted or the game id
            // is short.
            it.visibility = if (it.visibility == View.VISIBLE && !isRestricted() &&
                !Game2Utils.isShortGameId(this.game.gameId)
            ) View.VISIBLE else View.GONE
        }
        // When the core is ready, only the short emulator name shows; otherwise the mapped core is
        // appended as "name - core".
        binding.tvEmuName.text = if (ChannelUtils.channelCore.isCoreReady) {
            this.game.emuShortName.toString()
        } else {
            "${this.game.emuShortName} - ${Game2Utils.mapEmuCore(this.game.emuCore)}"
        }

        getLogger().log(Log.DEBUG, "extras ${XJUtils2.bundleToString(intent.extras)}")

        setResult(RESULT_OK, Intent().putExtras(intent.extras!!))

        // Returning false leaves the click unconsumed after launching the share list.
        cheatsMenuItem.value.setOnMenuItemClickListener {
            launcher.launch(Intent(this, CheatsShareListActivity::class.java))
            false
        }
        // Sets only the initial visibility; selectTab recomputes it on every page change.
        this.cheatsMenuItem.value.isVisible = !isRestricted()

        // Swiping is off, so pages change only through selectTab. A limit of 2 keeps both pages
        // alive while switching.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = CheatsInGameStateAdapter(this)

        binding.tabRecyclerView.itemAnimator = null
        binding.tabRecyclerView.adapter = tabAdapterLazy.value
        binding.tabRecyclerView.addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(8f), 1))
        binding.tabRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        tabAdapterLazy.value.setItemChildClickListener(R.id.parent) { _, _, position ->
            selectTab(position)
        }

        binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                selectTab(tab.position)
            }
        })

        supportFragmentManager.f0(this) { requestKey, result ->
            when (requestKey) {
                Event.CHEAT_DETAIL -> {
                    val cheat = result.getSerializable(requestKey) as Cheat
                    setResult(CheatsFragment.CHEATS_UPDATE, Intent().apply {
                        putExtra("cheat", cheat)
                    })
                    finish()
                }
            }
        }

        // The title tracks every value emitted by cheatFlow while lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.cheatFlow.collect {
                titleMenuItem.value?.title = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getInt("tab_position", 0)
    }

    override fun createViewBinding(): ActivityCheatsInGameBinding {
        return ActivityCheatsInGameBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        // Each label is paired with a flag that is always false here. For a short game id, the
        // shared tab is dropped, leaving one entry to match the pager's single page.
        val tabList = listOf(
            R.string.cheats_game_cheats to false,
            R.string.cheats_shared_cheats to false
        ).mapNotNull { (resId, isFail) ->
            if (Game2Utils.isShortGameId(this.game.gameId) && resId == R.string.cheats_shared_cheats) {
                return@mapNotNull null
            }
            getString(resId) to isFail
        }
        tabAdapterLazy.value.submitList(tabList)

        // Posted so it runs after the current layout pass, opening page 0 and applying its menu
        // visibility.
        binding.root.post { selectTab(0) }
    }

    override fun applyImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    val game: DlGame
        get() = gameLazy.value

    /**
     * Page changes happen without smooth scrolling. The menu items are visible only on page 0 when
     * not restricted, so moving to page 1 hides both.
     */
    fun selectTab(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
        cheatsMenuItem.value.isVisible = position == 0 && !isRestricted()
        titleMenuItem.value.isVisible = position == 0 && !isRestricted()
        binding.toolbar.setActionItemTextColor(R.id.menu_title)
    }

    fun isRestricted(): Boolean = restrictedLazy.value

    inner class CheatsInGameStateAdapter(activity: CheatsInGameActivity) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            // Returns 1 when restricted or the game id is short, which matches the hidden tabs and
            // the trimmed tab list.
            return if (isRestricted() || Game2Utils.isShortGameId(this@CheatsInGameActivity.game.gameId)) 1 else 2
        }

        /**
         * Position 0 gets the local list as its argument; any other position gets the
         * shared-cheats page.
         */
        override fun createFragment(position: Int): Fragment = if (position == 0) {
            MyCheatsFragment().apply {
                arguments = bundleOf("param" to localCheatsLazy.value)
            }
        } else {
            CheatsShareFragment()
        }
    }

    companion object

}
