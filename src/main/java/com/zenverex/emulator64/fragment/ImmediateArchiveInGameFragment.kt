/*
 * Shows the archives of one downloaded game in a RecyclerView, with a StateView over the list for
 * loading and result states. The game comes from the fragment arguments. initViews shows the
 * loading state and wires the adapter. Each onResume reloads the list in lifecycleScope through
 * ArchiveUtils.getArchives and passes it to bindListWithState with that StateView.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.bindListWithState
import com.valranex.common.utils.ArchiveUtils
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.ImmediateArchiveAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.launch

class ImmediateArchiveInGameFragment :
    BaseVMFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {

    private val adapter by lazy { ImmediateArchiveAdapter() }
    /**
     * Lazy, so binding must already be inflated when this is first touched, as it is in initViews.
     */
    private val stateView by lazy { StateView.inject(binding.recyclerView) }
    /**
     * Requires a DlGame under the key game; otherwise the cast throws on first access.
     */
    private val game: DlGame by lazy { arguments?.getParcelable<DlGame>("game") as DlGame }

    override fun createViewBinding(): ViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        stateView.showLoading()
        binding.recyclerView.apply {
            adapter = this@ImmediateArchiveInGameFragment.adapter
            setHasFixedSize(true)
            animation = null
            layoutManager = LinearLayoutManager(requireContext())
        }
        adapter.apply {
            addOnItemChildClickListener(R.id.rootView) { _, _, _ -> }
            addOnItemChildClickListener(R.id.btnUpload) { _, _, _ -> }
            addOnItemChildClickListener(R.id.btnUse) { _, _, _ -> }
            setOnItemClickListener { _, _, _ -> }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }


    private fun refreshData() {
        lifecycleScope.launch {
            // emuId and emuCore must be non-null here, or the !! throws inside the coroutine.
            val archives = ArchiveUtils.getArchives(game.emuId!!, game.gameId, game.emuCore!!)
            adapter.bindListWithState(archives, stateView)
        }
    }
}
