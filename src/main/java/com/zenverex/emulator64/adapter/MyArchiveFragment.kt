/*
 * Shows the archives of one game in a two-column paged list. The game comes from the fragment
 * arguments, and its ids build the paging source whose pages are fed into the adapter. Row menu
 * actions go to the ViewModel through ArchiveActionHandler, and page changes go to the host
 * activity through PageChangedForwarder. EventBus events about backups or shares refresh the list.
 * The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package com.zenverex.emulator64.adapter

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.setupAdapter
import com.valranex.common.listener.PageChangedListener
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.vm.ArchiveViewModel
import com.zenverex.emulator64.vm.MyArchivePagingFactory
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyArchiveFragment :
    BaseVMFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {
    /**
     * This stays null when the host activity does not implement PageChangedListener, and then
     * page changes are dropped.
     */
    internal val pageChangedListener: PageChangedListener? by lazy { activity as? PageChangedListener }
    /**
     * The game comes in the "game" argument; a missing argument fails on first access.
     */
    private val game: DlGame by lazy { arguments?.getSerializable("game") as DlGame }
    /**
     * Both callbacks keep a reference to this fragment, so they reach its viewModel and listener
     * when invoked rather than when they are built.
     */
    private val adapter by lazy {
        ArchiveOperatePagingAdapter(
            ArchiveActionHandler(this@MyArchiveFragment),
            PageChangedForwarder(this@MyArchiveFragment)
        )
    }

    /**
     * Runs on the main thread because refresh reloads the adapter's paged data. The event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveBackupChanged(event: Events.ArchiveBackupChanged) {
        adapter.refresh()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(event: Events.ArchiveShared) {
        adapter.refresh()

    }

    override fun createBinding() = FragmentRecyclerViewBinding.inflate(layoutInflater)

    override fun initView() = with(binding.recyclerView) {
        EventBus.getDefault().register(this@MyArchiveFragment)
        setupAdapter(this@MyArchiveFragment.adapter)
        itemAnimator = null
        setHasFixedSize(true)
        // Passes 2 and Constant.limit to set up the grid layout.
        XJUtils2.setupRecyclerLayoutDefault(this, 2, Constant.limit)
        // The scroll listener is added only while the list has no item decorations. Every scroll
        // step calls smoothCalculateHeaderPosition.
        if (itemDecorationCount == 0) {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    viewModel.smoothCalculateHeaderPosition()
                }
            })
        }
        Unit
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.apply {
                // Throws if the game has no emuId, before any paging starts.
                val emuId = game.emuId!!
                // Page size and initial load are both 1000, so one load fetches up to 1000
                // archives.
                val pager = Pager(
                    PagingConfig(pageSize = 1000, initialLoadSize = 1000)
                ) {
                    MyArchivePagingFactory(game.gameId, emuId, game.emuCore).invoke()
                }.flow.cachedIn(viewModelScope)  // Pager and its caching are scoped to the ViewModel
                // collect suspends until lifecycleScope is cancelled, and each new PagingData
                // replaces what the adapter shows.
                pager.collect {  adapter.submitData(it) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the registration in initView, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }
}
