/*
 * Shows shared cheats for the current game in a two-column grid, loading them page by page through
 * a Pager whose loader calls fetchCheats. Each item can be voted good or bad, or added to the
 * local cheat list. A vote that succeeds refreshes the adapter, while a successful add posts a
 * CheatsShareChanged event that this fragment receives itself and answers with a refresh, so
 * fetchCheats marks the new item as downloaded. EventBus registration starts in initView and ends
 * in onDestroy.
 */
package com.valranex.libaidoo.fragments

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.viewbinding.ViewBinding
import com.lorlaro.retrorunner.RetroRunnerInterOp
import com.lorlaro.retrorunner.data.Cheat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.valranex.common.entities.CheatResp
import com.valranex.common.extension.bindAdapter
import com.valranex.common.extension.logger
import com.valranex.common.inet.xjHttpV1
import com.valranex.common.utils.Events
import com.valranex.common.utils.XJUtils2
import com.valranex.libaidoo.R
import com.valranex.libaidoo.base.BaseFragment
import com.valranex.libaidoo.databinding.FragmentRecyclerViewBinding
import com.valranex.libaidoo.adapters.CheatsSharePagingAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheatsShareFragment : BaseFragment<FragmentRecyclerViewBinding>() {

    /**
     * Read by fetchCheats and by the vote requests; because it calls requireActivity, the first
     * read must happen while the fragment is attached.
     */
    val gameLazy = lazy {
        RetroRunnerInterOp.getCurrentGame(requireActivity())
    }

    private val shareAdapterLazy = lazy {
        CheatsSharePagingAdapter(::onItemClick)
    }

    val shareAdapter: CheatsSharePagingAdapter
        get() = shareAdapterLazy.value

    // Handles clicks on the vote and download buttons of a shared cheat item.
    private fun onItemClick(itemViewId: Int, item: CheatResp) {
        // Item view ids other than the three handled here are ignored.
        when (itemViewId) {
            R.id.ll_good -> {
                // Only the success path is handled: it shows a toast and reloads all pages so the
                // new vote counts appear.
                XJUtils2.request(
                    listener = {
                        xjHttpV1().cheatop(
                            gameLazy.value.gameId,
                            item.id,
                            "good"
                        )
                    }
                )
                    .onSuccess(
                        null,
                        okHandler = {
                            ToastUtils.showShort(R.string.succuss)
                            shareAdapter.refresh()
                        }
                    )
            }

            R.id.ll_bad -> {
                logger(this).log(Log.INFO, "onLlBadClicked $item")
                XJUtils2.request(
                    listener = {
                        xjHttpV1().cheatop(
                            gameLazy.value.gameId,
                            item.id,
                            "bad"
                        )
                    }
                ).onSuccess(
                    null,
                    okHandler = {
                        ToastUtils.showShort(R.string.succuss)
                        shareAdapter.refresh()
                    }
                )
            }

            R.id.ll_download -> {
                addCheatFromResp(item)
            }
        }
    }

    override fun createViewBinding(): ViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

    /**
     * Pages hold 20 items each; cachedIn keeps loaded pages for the lifecycle scope, and collect
     * suspends there, handing each new PagingData to the adapter.
     */
    override fun initData() {
        lifecycleScope.launch {
            val fetchedData =
                Pager(config = PagingConfig(pageSize = 20)) {
                    CheatsSharePageLoader { page, size -> fetchCheats(page, size) }
                }.flow.cachedIn(lifecycleScope)

            fetchedData.collect {
                shareAdapter.submitData(it)
            }
        }
    }

    /**
     * Stops early when the item is already marked downloaded or when shouldBlock, checking with
     * CheatAddCheck, says the add must be blocked.
     */
    fun addCheatFromResp(resp: CheatResp) {
        if (resp.downloaded)
            return
        if (XJUtils2.shouldBlock(
                checkLeagle = CheatAddCheck(this@CheatsShareFragment, resp),
            )
        ) {
            return
        }
        logger(this).log(Log.DEBUG, "cheat resp item. $resp")
        // An id of -1 goes with a new entry, and userTag holds the shared cheat's id, which
        // fetchCheats matches to set downloaded.
        val cheat = Cheat(
            code = resp.codeStr,
            name = resp.name,
            enabled = false,
            id = -1,
            userTag = resp.id.toInt()
        )
        logger(this).log(Log.DEBUG, "add cheat. ${Gson().toJson(cheat)}")
        val addCheat = RetroRunnerInterOp.addCheat(
            requireActivity(),
            cheat
        )
        // A result of -1L is taken as a failed insert; any other value is logged as the new
        // cheat's id.
        if (addCheat == -1L) {
            logger(this).log(Log.WARN, "add cheat fail. ${Gson().toJson(cheat)}")
            ToastUtils.showShort(R.string.failed)
        } else {
            logger(this).log(Log.INFO, "add cheat succuss. id: $addCheat")
            ToastUtils.showShort(R.string.succuss)
            // This fragment is subscribed, so the post comes back through onCheatsShareChanged and
            // triggers a refresh.
            EventBus.getDefault().post(Events.CheatsShareChanged())
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // With no item animator, rows rebound after a refresh are not animated.
        binding.recyclerView.itemAnimator = null
        bindAdapter(binding.recyclerView, shareAdapter, null)

        XJUtils2.addGridSpacing(
            rv = binding.recyclerView,
            spanCount = 2,
            space = SizeUtils.dp2px(8F)
        )
    }

    /**
     * Runs on the main thread, so the refresh is started from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheatsShareChanged(event: Events.CheatsShareChanged) {
        lifecycleScope.launch {
            shareAdapter.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
