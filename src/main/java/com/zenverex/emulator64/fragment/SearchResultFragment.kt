/*
 * Shows game search results as a paged list and lets three tab rows narrow them. Every tab
 * selection writes its filter into one shared parameter object and then calls updateSearch.
 * updateSearch sends those parameters to the view model, tags the adapter with the keyword and
 * refreshes the list. Each page stream the view model emits is collected in initData and fed to
 * the adapter.
 */
package com.zenverex.emulator64.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.extension.refreshAndScrollToFirstItem
import com.valranex.common.extension.stateAdapter
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentSearchResultBinding
import com.zenverex.emulator64.entities.HttpGameListParam
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.vm.GamesViewModel
import kotlinx.coroutines.launch

class SearchResultFragment :  BaseVMFragment<FragmentSearchResultBinding,GamesViewModel>() {

    /**
     * One filter object is shared by all three tab listeners. Each listener overwrites only its
     * own field, so a choice made in one row is kept when another row changes.
     */
    val gameListParam by lazy { HttpGameListParam() }
    val pagingAdapter: Game2PagingAdapter by lazy {
        Game2PagingAdapter(requireActivity())
    }

    override fun initData() {
        // This collects for as long as the fragment's lifecycle scope lives. Each new PagingData,
        // such as one emitted after setParamFlow, replaces what the adapter shows.
        lifecycleScope.launch {
            viewModel.pagingFlow().collect {
                pagingAdapter.submitData(it)
            }
        }
    }

    override fun initView() {
        binding.b.layoutManager = LinearLayoutManager(requireActivity())
        binding.b.stateAdapter(pagingAdapter)

        // All three filter rows start hidden, and no code in this class shows them again.
        binding.e.visibility = View.GONE
        binding.d.visibility = View.GONE
        binding.c.visibility = View.GONE

        binding.d.addOnTabSelectedListener(object : SimpleTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab tag must be a String or null. A null tab sets the emulator filter to
                // null.
                gameListParam.emuId = tab?.tag as String?
                updateSearch()
            }
        })
        binding.e.addOnTabSelectedListener(object : SimpleTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                gameListParam.lang = tab?.tag as String?
                updateSearch()
            }
        })
        binding.c.addOnTabSelectedListener(object : SimpleTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                gameListParam.categoryId = tab?.tag as String?
                updateSearch()
            }
        })
    }

    fun updateSearch(){
        viewModel.setParamFlow(gameListParam)
        // An empty keyword becomes null, so an empty string and a missing keyword tag the adapter
        // the same way.
        pagingAdapter.sourceTag = gameListParam.keyword?.takeIf { it.isNotEmpty() }
        pagingAdapter.refreshAndScrollToFirstItem(binding.b)
    }

    override fun createBinding(): FragmentSearchResultBinding = FragmentSearchResultBinding.inflate(layoutInflater)

}
