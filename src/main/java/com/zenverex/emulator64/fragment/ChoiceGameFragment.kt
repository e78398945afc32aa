/*
 * Lets the user pick games from a paged, searchable list and passes the chosen set to onConfirm.
 * For as long as the view lives, pages from the view model's pagingFlow are submitted to the
 * adapter. Each search text change writes the keyword into the shared pagingParam, pushes it to
 * paramFlow, sets it as the adapter filter and refreshes the list. Changes in the selection count
 * relabel button b through ChoiceGameCountCallback.
 */
package com.zenverex.emulator64.fragment

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.refreshAdapter
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.extension.setupStateAdapter
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.ChoiceGamePagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentChoiceGameBinding
import com.zenverex.emulator64.entities.GamePagingParam
import com.zenverex.emulator64.vm.DbGamesViewModel
import kotlinx.coroutines.launch

class ChoiceGameFragment(val onConfirm: (Set<DlGame>) -> Unit) : BaseVMFragment<FragmentChoiceGameBinding, DbGamesViewModel>() {

    override fun createBinding() = FragmentChoiceGameBinding.inflate(layoutInflater)

    /**
     * The adapter is created on first access, which needs the fragment attached because of
     * requireActivity.
     */
    val adapter by lazy { ChoiceGamePagingAdapter(requireActivity(), ChoiceGameCountCallback(this)) }

    /**
     * One instance serves every query, and its keyword is overwritten in place.
     */
    val pagingParam = GamePagingParam()

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingFlow().collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initView() {
        binding.run {
            c.layoutManager = LinearLayoutManager(requireContext())
            c.setupStateAdapter(adapter)
            b.setDebouncedClickListener {
                val selected = adapter.selectedGames
                // An empty selection only shows a toast, and onConfirm is not called.
                if (selected.isEmpty()) {
                    ToastUtils.showShort(R.string.none_game_selected)
                } else {
                    onConfirm(selected)
                }
            }
            d.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting does nothing extra because filtering already runs on every text
                // change.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query becomes an empty keyword.
                    pagingParam.keyword = newText ?: ""
                    viewModel.paramFlow.value = pagingParam
                    adapter.filter = pagingParam.keyword
                    adapter.refreshAdapter(binding.c)
                    return false
                }
            })
        }
    }
}
