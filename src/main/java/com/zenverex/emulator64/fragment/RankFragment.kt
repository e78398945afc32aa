/*
 * Shows a paged game list that is filtered by the selected rank tab and sorted by the selected
 * order tab. Both tab listeners write into one shared HttpGameListParam and then call refreshList,
 * which hands it to the view model and reloads the adapter from the top. initData starts
 * collecting the paging flow into the adapter, so later parameter changes reach the same list.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.valranex.common.Emu
import com.valranex.common.extension.refreshAndScrollToFirstItem
import com.valranex.common.extension.stateAdapter
import com.google.android.material.tabs.TabLayout
import com.zenverex.emulator64.adapter.Game2PagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentRankBinding
import com.zenverex.emulator64.entities.HttpGameListParam
import com.zenverex.emulator64.listener.SimpleTabSelectedListener
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.vm.GamesViewModel
import kotlinx.coroutines.launch

class RankFragment : BaseVMFragment<FragmentRankBinding, GamesViewModel>() {

    companion object {
        /**
         * Indexed by the order tab position, so the order tabs must be no more than three and in
         * this order.
         */
        val tabRanks = listOf("recommend", "new", "hot")
    }

    /**
     * Mutated in place by both tab listeners and passed again on every refresh; it starts with the
     * first ordering.
     */
    private val filterParam = HttpGameListParam(orderBy = tabRanks[0])

    private val adapter: Game2PagingAdapter by lazy { Game2PagingAdapter(requireActivity()) }

    override fun initData() {

        viewModel.setParamFlow(filterParam)
        lifecycleScope.launch {
            viewModel.pagingFlow().collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initView() {
        val tab1Param = HttpGameListParam(emuId = Emu.APK.id.toString())
        val tab2Param = HttpGameListParam(rank = "1")
        val tab3Param = HttpGameListParam(rank = "2")
        val tab4Param = HttpGameListParam(rank = "3")
        val tabDatas = listOf(tab1Param, tab2Param, tab3Param, tab4Param)

        // Tags are attached by original position before any tab is removed, so each tag stays with
        // its tab; more than four tabs would overrun tabDatas.
        for (i in 0 until binding.tabRank.tabCount) {
            binding.tabRank.getTabAt(i)?.setTag(tabDatas[i])
        }

        // Example: tabs [emulator, rank 1, rank 2, rank 3] become [emulator, rank 1, rank 3], and
        // [rank 1, rank 3] when the cloud config disables APK.
        binding.tabRank.removeTabAt(2)
        if (!MMKVUtils.cloudConfig.enableApk) {
            binding.tabRank.removeTabAt(0)
        }

        // The first remaining tab seeds the filter; the rank listener is added afterwards, so this
        // selection triggers no refresh. If that tab carries no HttpGameListParam tag, initView
        // returns here, before the listeners and the list are set up.
        binding.tabRank.getTabAt(0)?.let { tab ->
            tab.select()
            val tabData = tab.tag as? HttpGameListParam? ?: return
            filterParam.rank = tabData.rank
            filterParam.emuId = tabData.emuId
        }

        binding.tabRank.addOnTabSelectedListener(object : SimpleTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabData = tab?.tag as? HttpGameListParam? ?: return

                // Only rank and emuId are replaced, so the ordering chosen in the other tab row is
                // kept.
                filterParam.rank = tabData.rank
                filterParam.emuId = tabData.emuId
                refreshList()
            }
        })

        binding.tabOrder.addOnTabSelectedListener(object : SimpleTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return

                filterParam.orderBy = tabRanks[tab.position]
                refreshList()
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.stateAdapter(adapter)
    }

    override fun createBinding(): FragmentRankBinding = FragmentRankBinding.inflate(layoutInflater)

    private fun refreshList() {
        viewModel.setParamFlow(filterParam)
        adapter.refreshAndScrollToFirstItem(binding.recyclerView)
    }
}
