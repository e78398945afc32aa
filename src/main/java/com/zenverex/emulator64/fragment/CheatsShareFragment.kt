/*
 * Shows the running game's shared cheats in a paged list and handles downloading, toggling and
 * voting on them. initData builds a Pager whose PagingSource fetches each page through
 * CheatPageFetcher and submits the results to the adapter. initView binds the list and collects
 * the activity-scoped view model's shareFlow, and EventBus events also trigger reloads. After a
 * local change, this fragment emits its own simple class name on that flow. Its own collector
 * skips that name, while other collectors can still react. The EventBus registration in initView
 * is paired with unregistration in onDestroy.
 */
package com.zenverex.emulator64.fragment

import android.util.Log
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.db.table.Cheat2
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.bindAdapter
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.google.gson.Gson
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter
import com.zenverex.emulator64.base.BaseFragment
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.vm.CheatShareViewModel

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheatsShareFragment : BaseFragment<FragmentRecyclerViewBinding>() {

    /**
     * Resolved on first use and force-unwrapped, so a game must be running by the time any page
     * load or handler reads it.
     */
    internal val game: DlGame by lazy { XJUtils2.getRunningGame()!! }

    /**
     * Every event builds a fresh callback object bound to this fragment. The first lambda receives
     * the view id, item, optional checked state and position; the second receives a selected item.
     */
    internal val adapter by lazy { CheatsSharePagingAdapter({ viewId: Int, cheatResp: CheatResp, b: Boolean?, position: Int -> CheatItemActionCallback(this).invoke(viewId, cheatResp, b, position) }, { CheatItemSelectCallback(this).invoke(it) }) }

    /**
     * Scoped to the activity, so the share flow is shared with other fragments of the same
     * activity.
     */
    private val viewModel by activityViewModels<CheatShareViewModel>()

    override fun inflateBinding() = FragmentRecyclerViewBinding.inflate(layoutInflater)

    override fun initView() {
        EventBus.getDefault().register(this)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.bindAdapter(adapter)
        XJUtils2.setupRecyclerLayoutDefault(binding.recyclerView, 2, SizeUtils.dp2px(8.0f))
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts each time
            // it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shareFlow.collect {
                    logger.log(Log.DEBUG, "CheatsShareFragment.rev cheatChangedEvent")
                    // A value equal to this class's simple name is this fragment's own notice,
                    // sent after it already updated its row. It is skipped to avoid a needless
                    // reload.
                    if (it != this@CheatsShareFragment::class.java.simpleName) {
                        adapter.refresh()
                    }
                }
            }
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            // Pages are numbered from 1 with 20 items each. The initial load also asks for 20, so
            // the loadSize passed as page size matches every page and page numbers stay aligned.
            Pager(PagingConfig(pageSize = 20, initialLoadSize = 20), pagingSourceFactory = {
            object : PagingSource<Int, CheatResp>() {
                /**
                 * On refresh, the key comes from the page closest to the last accessed position.
                 * That is its previous key, or its next key when it is the first page: page 3
                 * gives 2, and page 1 gives 2.
                 */
                override fun getRefreshKey(p0: PagingState<Int, CheatResp>): Int? {
                    return p0.anchorPosition?.let {
                        return@let p0.closestPageToPosition(it)?.prevKey ?: p0.closestPageToPosition(it)?.nextKey
                    }
                }

                override suspend fun load(p0: LoadParams<Int>): LoadResult<Int, CheatResp> {
                    return try {
                        // A null key means the first load, so page 1 is requested.
                        val cheats = CheatPageFetcher(this@CheatsShareFragment).invoke(p0.key ?: 1, p0.loadSize)
                        LoadResult.Page(
                            cheats,
                            prevKey = if (p0.key == null || (p0.key == 1)) null else p0.key!!.minus(1),
                            nextKey = if (cheats.isEmpty()) null else p0.key.let { key -> key ?: 1 }.plus(1)
                        )
                    } catch (e: Exception) {
                        // Any exception while fetching, including a null game or emuCore, becomes
                        // a load error shown by the adapter instead of a crash.
                        LoadResult.Error(e)
                    }
                }
            }
        }).flow.cachedIn(lifecycleScope).collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Both subscribers run on the main thread, and each event triggers a full reload of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipInfoChanged(e: Events.VipInfoChanged) {
        lifecycleScope.launch {
            adapter.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheatsShareChanged(e: Events.CheatsShareChanged) {
        lifecycleScope.launch {
            adapter.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Saves the item's cheat locally and marks its row as having one. Items that already carry a
     * local cheat are ignored.
     */
    internal suspend fun onIvDownloadClicked(resp: CheatResp, position: Int) {
        if (resp.cheat != null) {
            return
        }
        // When checkChannelLogin returns true this handler stops. The block passed to it calls
        // this handler again in a new coroutine.
        if (XJUtils2.checkChannelLogin { lifecycleScope.launch { onIvDownloadClicked(resp, position) } }) {
            return
        }
        logger.log(Log.DEBUG, "cheat resp item. $resp")
        val newCheat = toCheat2(resp)
        logger.log(Log.DEBUG, "add cheat. ${Gson().toJson(newCheat)}")
        val cheatId = ChannelUtils.channelCore.updateCheat(requireActivity(), newCheat)
        // A result of -1 counts as failure: a toast is shown, and neither the row nor the share
        // flow is updated.
        if (-1L == cheatId) {
            logger.log(Log.WARN, "add cheat fail. ${Gson().toJson(newCheat)}")
            ToastUtils.showShort(R.string.pixui_interface_cheat_add_failed)
            return
        } else {
            logger.log(Log.INFO, "add cheat succuss. id: $cheatId")
        }
        ToastUtils.showShort(R.string.pixui_interface_cheat_click_not_overwritten)

        // The row is patched in place from the adapter's snapshot instead of a refresh. peek
        // returns null for an unloaded position, and then nothing is set; toCheat2 repeats the
        // local lookup after the save.
        val cheats = adapter.peek(position)
        cheats?.cheat = toCheat2(resp)
        adapter.notifyItemChanged(position)

        logger.log(Log.DEBUG, "notifyCheatChanged")
        // Emitting in a separate coroutine keeps this handler from suspending on the emit.
        lifecycleScope.launch { viewModel.mutableShareFlow.emit(CheatsShareFragment::class.java.simpleName) }
    }

    internal suspend fun onSwtCheckChanged(resp: CheatResp, isChecked: Boolean) {
        // flags is 1 when checked and 0 otherwise. The rest of the record comes from toCheat2,
        // including an existing local id if one matches.
        val newCheat = toCheat2(resp).also { it.flags = if (isChecked) 1 else 0 }
        // The result is cast to Boolean. False shows the failure toast and skips the change
        // notice.
        val refreshResult = ChannelUtils.channelCore.addCheat2(requireActivity(), newCheat) as Boolean
        if (!refreshResult) {
            ToastUtils.showShort(R.string.pixui_interface_cheat_add_failed)
            return
        }

        logger.log(Log.DEBUG, "notifyCheatChanged")
        lifecycleScope.launch { viewModel.mutableShareFlow.emit(CheatsShareFragment::class.java.simpleName) }
        ToastUtils.showShort(R.string.pixui_interface_cheat_add_success)
    }

    /**
     * Builds the local record for a shared cheat. The id is reused from the local entry with the
     * same sid, or -1 when none exists, and the item id becomes the sid. For example, item id 42
     * with a stored entry of sid 42 and id 7 yields id 7 and sid 42.
     */
    private suspend fun toCheat2(resp: CheatResp): Cheat2 {
        // A null emuCore is passed as an empty string.
        val apiSource = ChannelUtils.channelCore.deleteCore(requireActivity(), resp.gameId, resp.emuCore.orEmpty()) as List<Cheat2>
        return Cheat2(apiSource.find { it.sid == resp.id.toInt() }?.id ?: -1L, resp.codeStr, resp.name, 0, 0, resp.id.toInt(), resp.gameId, resp.emuCore)
    }
}
