/*
 * Shows the downloaded games as a paged list that the user can narrow by source tab, search
 * keyword and filter dialog. Every control writes into the single pagingParam object and calls
 * submitParam, which pushes it to the view model and refreshes the adapter. initData then collects
 * the resulting paging data and rebuilds the filter options on each emission. Edit mode is one
 * flag mirrored into the adapter, the tabs, the edit bar and the toolbar menu, so setEditMode is
 * re-run whenever the tab changes.
 */
package com.zenverex.emulator64.fragment

import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.Classify
import com.valranex.common.extension.logger
import com.valranex.common.extension.scrollToTopOnRefresh
import com.valranex.common.utils.ChannelUtils
import com.github.nukc.stateview.StateView
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.DlGamePagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentGameBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.entities.GamePagingParam
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.utils.Events
import com.zenverex.emulator64.vm.DbGamesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameFragment : BaseVMFragment<FragmentGameBinding, DbGamesViewModel>() {

    /**
     * Null until the first filter rebuild finishes, then replaced with a new dialog on every
     * rebuild.
     */
    internal var filterDialog: FilterTypeAndLangDialog? = null
    @JvmField internal var editMode: Boolean = false
    /**
     * One instance that the tab and search listeners change in place and resubmit, so src and
     * keyword always travel together with their latest values.
     */
    internal val pagingParam: GamePagingParam = GamePagingParam()
    /**
     * Created on first access, which needs the fragment attached to an activity; the updater keeps
     * the edit bar's count text in step with the selection.
     */
    val adapter by lazy { DlGamePagingAdapter(requireActivity(), SelectedCountTextUpdater(this)) }
    internal val stateView by lazy { GameFragmentLazyFactory(this, 1)() as StateView }
    /**
     * Drives the state view from the adapter's combined load states: a refresh in progress shows
     * loading, otherwise an empty adapter shows the empty view with its rescan button.
     */
    private val stateListener = GameFragmentStateCallback(this, 1)

    override fun initData() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow().collect {
                // The filter options are rebuilt on every emission so they follow the games
                // currently stored in the database.
                updateFilter()
                adapter.submitData(it)
            }
        }
    }

    // Rebuilds the category and emulator filter options from the downloaded games.
    private fun updateFilter() {
        lifecycleScope.launch {
            val games = getDatabase().dlGameDao().getById(-1)
            // Insertion-ordered sets keep the options in the order the games are read and drop
            // repeats by Classify equality.
            val categories = LinkedHashSet<Classify>()
            val emus = LinkedHashSet<Classify>()
            for (game in games) {
                // A game missing either the category id or its short name adds no category.
                if (game.categoryId != null && game.categoryShortName != null) {
                    categories.add(Classify(game.categoryId!!, game.categoryShortName!!))
                }
                val emu = Emu.fromId(game.emuId)
                // An unknown emulator id is logged and skipped for the emulator list only; the
                // category added above for that game stays.
                if (emu == null) {
                    this.logger().log(Log.WARN, "unknown emu id. " + game.emuId)
                    continue
                }
                emus.add(Classify(emu.id.toString(), emu.displayName()))
            }
            // The menu item and the dialog are touched on the main thread.
            withContext(Dispatchers.Main) {
                val isEmpty = categories.isEmpty() && emus.isEmpty()
                val item = binding.toolbar.menu.findItem(R.id.game_menu_filter)
                // When there are neither categories nor emulators, the filter item is disabled so
                // it cannot be opened.
                item.isEnabled = !isEmpty
                val context = requireContext()
                filterDialog = FilterTypeAndLangDialog(
                    context,
                    categories.toList(),
                    emus.toList(),
                    null,
                    GameFilterChangeCallback(item, this@GameFragment)
                )
            }
        }
    }

    suspend fun onRescanClicked() {
        logger().log(Log.INFO, "click rescan")
        // activeNetworkInfo is null when no network is active, and that case is treated the same
        // as a disconnected one.
        val networkState = Utils.getApp().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
        if (networkState == null || !networkState.isConnected) {
            ToastUtils.showShort(R.string.no_network_connections)
        } else {
            // This call suspends, so callers run it in a coroutine; RescanLauncher uses the IO
            // dispatcher, and the returned count goes into the toast text.
            val count = ChannelUtils.channelApp.refreshUser(false)
            ToastUtils.showShort(R.string.game_rescan_notify, count)
        }
    }

    override fun initView() {
        // Starts in list mode so the menu and the edit bar begin in a consistent state before any
        // tab is chosen.
        setEditMode(false)
        binding.tabLayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // The tab index is used directly as the source value.
                pagingParam.src = tab.position
                submitParam(pagingParam)
                // Re-applied because the add items are visible only on the tab at position 1.
                setEditMode(editMode)
            }
        })

        // Submits the initial query, since the listener above fires only on later selection
        // changes.
        submitParam(pagingParam)

        // The same label text is passed to the select-all check listener.
        val string = getString(R.string.select_all)
        binding.selectAllText.text = string
        binding.selectAllCheckBox.setOnCheckedChangeListener(
            SelectAllCheckListener(
                this,
                string
            )
        )

        binding.actionButton.setOnClickListener(GameFragmentClickListener(this, 1))
        binding.selectedCountText.setOnClickListener(GameFragmentClickListener(this, 2))
        binding.toolbar.setOnMenuItemClickListener(GameFragmentMenuListener(this))

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query text becomes an empty keyword.
                pagingParam.keyword = newText ?: ""
                submitParam(pagingParam)
                return false
            }
        })
        binding.searchView.setOnCloseListener(GameFragmentMenuListener(this))
        binding.searchView.setOnSearchClickListener(GameFragmentClickListener(this, 3))

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Removed before it is added, so a recreated view does not register it twice.
        adapter.removeLoadStateListener(stateListener)
        adapter.addLoadStateListener(stateListener)
    }

    internal fun submitParam(param: GamePagingParam) {
        viewModel.paramFlow.value = param
        adapter.listTag = param.keyword
        // The paging source reads the parameters when it is created, so a new query needs a new one.
        adapter.refresh()
        adapter.scrollToTopOnRefresh(binding.recyclerView)
    }

    internal fun setEditMode(enter: Boolean) {
        editMode = enter
        // Tabs are disabled during edit mode so the source cannot change while items are being
        // selected.
        for (i in 0..<binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.view?.isEnabled = !enter
        }
        adapter.editMode = enter
        // The payload lets item views rebind only for the mode change; with zero items the call
        // does nothing.
        adapter.notifyItemRangeChanged(
            0,
            adapter.itemCount,
            if (enter) "EditMode" else "ListMode"
        )

        binding.editBar.visibility = if (enter) View.VISIBLE else View.GONE
        // Cancel shows only in edit mode, while search and filter show only outside it.
        listOf(R.id.game_menu_cancel).forEach {
            binding.toolbar.menu.findItem(it)?.isVisible = enter
        }
        listOf(R.id.game_menu_search, R.id.game_menu_filter).forEach {
            binding.toolbar.menu.findItem(it)?.isVisible = !enter
        }
        // Both add items appear only outside edit mode and only on the tab at position 1.
        binding.toolbar.menu.findItem(R.id.action_bar_add)
            .isVisible = !enter && binding.tabLayout.selectedTabPosition == 1
        binding.toolbar.menu.findItem(R.id.action_bar_add_local)
            .isVisible = !enter && binding.tabLayout.selectedTabPosition == 1

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and kept until onDestroy, so events arrive for the
        // fragment's whole life and not just its view's.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because the handler touches the search view, which it collapses
     * when the app is about to exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWillExited(e: Events.WillExited) {
        binding.searchView.setIconified(true)
    }

    override fun inflateBinding(): ViewBinding {
        // Inflated with the fragment's own layout inflater.
        return FragmentGameBinding.inflate(layoutInflater)
    }
}
