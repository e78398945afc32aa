/*
 * Shows a paged game list for one emulator type, opened through start() with the emulator's title
 * and id as extras. All filtering goes through the shared gameListParam: a tab sets the sort
 * order, the search box sets the keyword, the dialog sets category and language, and the clear
 * item resets them. Each path ends in applyFilters, which hands the parameter to the view model
 * and refreshes the adapter. loadData adds the emulator id and starts collecting the view model's
 * paging flow into the adapter, while the lazy loader pauses image work during each refresh.
 */
package com.zenverex.emulator64.activities

import android.content.Intent

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.valranex.common.Emu
import com.valranex.common.extension.refreshAdapter
import com.valranex.common.extension.setupLazyLoader
import com.valranex.common.extension.stateAdapter
import com.github.nukc.stateview.StateView
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseVMActivity
import com.zenverex.emulator64.databinding.ActivityFilterByEmuTypeBinding
import com.zenverex.emulator64.dialogs.FilterTypeAndLangDialog
import com.zenverex.emulator64.entities.HttpGameListParam
import com.zenverex.emulator64.fragment.RankFragment
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.vm.GamesViewModel

import kotlinx.coroutines.launch

class FilterByEmuTypeActivity :
    BaseVMActivity<ActivityFilterByEmuTypeBinding, GamesViewModel>() {
    companion object {
        /**
         * Uses the current top activity as the context, so callers need none; the id travels as a
         * string and is read back by emuId.
         */
        fun start(emu: Emu) {
            val intent = Intent(ActivityUtils.getTopActivity(), FilterByEmuTypeActivity::class.java)
            intent.putExtra("title", emu.title)
            intent.putExtra("id", emu.id.toString())
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Injected into this activity with custom layouts for the loading and retry states;
     * stateAdapter in initView ties it to the list adapter.
     */
    private val stateView: StateView by lazy {
        StateView.inject(this).apply {
            loadingResource = R.layout.view_loading_games
            retryResource = R.layout.view_error_games
        }
    }

    /**
     * The clear item of the toolbar menu; tapping it resets every filter.
     */
    val menuItem by lazy {
        binding.emuToolbar.menu.findItem(R.id.iClear)
    }

    /**
     * Category and language filter of the list, made on first use from the groups of the pages
     * loaded so far; the same dialog is shown again each time.
     */
    val filterDialog by lazy {
        // The dialog's third selected value is dropped, and the current sort order and keyword are
        // kept.
        FilterTypeAndLangDialog(this, viewModel.classifyGroups, null, viewModel.languageGroups) { type, lang, _ ->
            with(gameListParam) { applyFilters(orderBy, type, lang, keyword) }
        }
    }

    // 游戏列表接口请求参数
    val gameListParam = HttpGameListParam(orderBy = "recommend")
    private val emuId by lazy { intent.getStringExtra("id") }
    /**
     * Created on first access from the load-state listener; the image URLs of visible rows are
     * handed to the adapter.
     */
    val lazyLoader by lazy {
        // 初始化LazyLoader
        binding.recyclerView.setupLazyLoader { visibleItems, _ ->
            adapter.appendImageUrlToSet(visibleItems)
        }
    }

    override fun initView() {
        binding.recyclerView.stateAdapter(adapter, stateView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val title = intent.getStringExtra("title")
        binding.emuToolbar.title = title

        binding.tablayout.addOnTabSelectedListener(object : SimpleTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // The tab index picks a sort key from RankFragment.tabRanks, so tab order must
                // match that list. The other filters are kept.
                gameListParam.orderBy = RankFragment.tabRanks[tab.position]
                with(gameListParam) {
                    applyFilters(orderBy, categoryId, lang, keyword)
                }
            }
        })

        menuItem.setOnMenuItemClickListener {
            // Also clears the sort order, so orderBy becomes null rather than its initial
            // "recommend"; the selected tab is left as it is.
            applyFilters(null, null, null, null)
            true
        }

        binding.emuToolbar.menu.findItem(R.id.iFilter).setOnMenuItemClickListener {
            // Marks the current category and language in the dialog before it is shown.
            filterDialog.markSelected(gameListParam.categoryId, gameListParam.lang, null)
            filterDialog.show()
            true
        }

        binding.svGame.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the default handling; the list is already filtered
            // on every change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query becomes an empty string, and each change of the text reloads the
                // list.
                gameListParam.keyword = newText ?: ""
                with(gameListParam) {
                    applyFilters(orderBy, categoryId, lang, keyword)
                }
                return true
            }
        })

        adapter.addLoadStateListener {
            // Stops while a refresh is loading and starts again for NotLoading or Error, so no
            // image work runs during a refresh.
            if (it.refresh is LoadState.Loading) {
                lazyLoader.stop()
            } else {
                lazyLoader.start()
            }
        }
    }

    override fun loadData() {
        // Set once here; applyFilters never changes emuId, so it stays through every filter
        // change.
        gameListParam.emuId = emuId
        viewModel.setParamFlow(gameListParam)

        // 绑定ViewModel中的数据到适配器
        lifecycleScope.launch {
            // Collects until lifecycleScope is cancelled; each new PagingData replaces the list
            // shown before it.
            viewModel.pagingFlow().collect { adapter.submitData(it) }
        }
    }

    /**
     * Overwrites all four fields, so callers pass the current value of each field they want to
     * keep. The same gameListParam object is handed to setParamFlow each time.
     */
    fun applyFilters(
        orderBy: String?,
        categoryId: String?,
        lang: String?,
        keyword: String?
    ) {
        with(gameListParam) {
            this.orderBy = orderBy
            this.categoryId = categoryId
            this.lang = lang
            this.keyword = keyword
        }
        // An empty keyword gives a null tag: "" becomes null, while "abc" stays "abc".
        adapter.sourceTag = keyword?.ifEmpty { null }
        // 重新设置参数
        viewModel.setParamFlow(gameListParam)
        adapter.refreshAdapter(binding.recyclerView)
    }

    /**
     * Built on first use without synchronization; the shown callers are UI callbacks and the
     * lifecycle scope.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { Game2PagingAdapter(this) }
    override fun createViewBinding(): ActivityFilterByEmuTypeBinding {
        return ActivityFilterByEmuTypeBinding.inflate(layoutInflater)
    }
}
