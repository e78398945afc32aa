/*
 * Shows search suggestions: a flexbox of saved search history and a list of hot searches. The hot
 * list is fetched once over HTTP. The history is reloaded from MMKVUtils whenever the fragment is
 * shown again. A click on an item in either list hands that text to the host SearchActivity, which
 * runs the search. The back button pops this fragment off the parent back stack.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.XJUtils2
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenverex.emulator64.adapter.SearchHistoryAdapter
import com.zenverex.emulator64.adapter.SearchHotAdapter
import com.zenverex.emulator64.activities.SearchActivity
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentSearchTipBinding
import com.zenverex.emulator64.utils.MMKVUtils

class SearchTipFragment: BaseFragment<FragmentSearchTipBinding>() {

    val hotAdapter by lazy { SearchHotAdapter() }
    val historyAdapter by lazy { SearchHistoryAdapter() }

    override fun initData() {
        // This requests the ranking with arguments 0, 1 and 10. Each entry is mapped to its
        // English name when the language tag is exactly "en", and to its local name otherwise. A
        // null data field gives an empty list.
        XJUtils2.reqCoroutineWithRefresh(lifecycleScope) { xjHttpService().searchRank(0,1,10) }.setSuccessCallback(null) { _, result ->
            val list = result.data?.map {  if (XJUtils2.getLanguageTag() == "en") it.appEnName else it.appName }?: emptyList()
            hotAdapter.submitList(list)
        }
    }

    override fun initView() {
        binding.c.layoutManager = FlexboxLayoutManager(requireActivity())

        binding.c.adapter = historyAdapter
        refreshHistory()

        binding.b.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        historyAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val data = adapter.getItem(position)
            (activity as? SearchActivity)?.search(data ?: return@setOnDebouncedItemClick)
        }
        binding.d.layoutManager = LinearLayoutManager(requireActivity())
        binding.d.adapter = hotAdapter
        hotAdapter.setOnDebouncedItemClick { adapter, view, position ->
            val data = adapter.getItem(position)
            (activity as? SearchActivity)?.search(data ?: return@setOnDebouncedItemClick)
        }
    }

    fun refreshHistory(){
        // This guard makes the call do nothing until initView has attached the adapter. The list
        // is submitted as a new mutable copy of the stored histories.
        if (binding.c.adapter != null)
            historyAdapter.submitList(MMKVUtils.searchHistories.toMutableList())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The history is reloaded each time the fragment becomes visible, so searches saved while
        // it was hidden appear.
        if (!hidden){
            refreshHistory()
        }
    }

    override fun createBinding(): FragmentSearchTipBinding = FragmentSearchTipBinding.inflate(layoutInflater)

}
