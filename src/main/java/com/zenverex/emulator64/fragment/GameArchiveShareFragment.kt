/*
 * Lists shared archives for the arguments' md5 as paged data and lets a logged-in user like,
 * report or download them. initView marks locally stored archives in the adapter's selection set
 * before attaching the adapter, while initData feeds view-model pages into that same adapter,
 * whose item clicks come back through onAdapterItemClicked.
 */
package com.zenverex.emulator64.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.bindAdapter
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GameArchiveSharePagingAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentGameArchiveShareBinding
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.launch

class GameArchiveShareFragment :
    BaseVMFragment<FragmentGameArchiveShareBinding, ArchiveViewModel>() {
    /**
     * Null when the arguments or the md5 key are absent, and passed as-is to archiveList.
     */
    private val md5Lazy = lazy { arguments?.getString("md5") }

    private val adapterLazy = lazy { GameArchiveSharePagingAdapter(::onAdapterItemClicked) }

    private fun getAdapter() = adapterLazy.value

    override fun initView() {
        binding.archiveList.layoutManager = LinearLayoutManager(context)
        lifecycleScope.launch {
            // Mark archives already stored locally before the list is shown
            getAdapter().selectedMd5s.clear()
            getAdapter().selectedMd5s.addAll(getDatabase().archiveDao().getAllArchives()
                .map { it.md5 })

            binding.archiveList.bindAdapter(getAdapter())
        }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted page snapshot replaces the adapter's data until the view's lifecycle
            // scope ends.
            viewModel.archiveList(md5Lazy.value, null).collect {
                adapterLazy.value.submitData(it)
            }
        }
    }

    private fun onAdapterItemClicked(itemId: Int, archive: ArchiveResp) {
        // Every action, download included, stops here when the login check fails.
        if (!XJUtils2.checkLoginOrToast()) return

        when (itemId) {
            R.id.like -> {
                viewModel.commentArchive(1, archive) { getAdapter().refresh() }
            }

            R.id.report -> {
                viewModel.commentArchive(2, archive) { getAdapter().refresh() }
            }

            R.id.download -> {
                // Download clears the selection rather than refreshing the list.
                viewModel.dlArchive(archive) {
                    adapterLazy.value.clearSelection()
                }
            }
        }
    }

    companion object

    override fun inflateBinding(): ViewBinding {
        return FragmentGameArchiveShareBinding.inflate(layoutInflater)
    }
}
