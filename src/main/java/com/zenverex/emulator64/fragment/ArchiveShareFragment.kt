/*
 * Shows a paged list of shared save archives for one game and lets the user rate them or load one.
 * Paging data comes from the view model in initData, and adapter.selectedMd5s holds the md5 of
 * each archive already stored in the local database. That set is reloaded after every
 * Events.ArchiveShared, which this fragment both posts and receives. The EventBus registration
 * made in initView is released in onDestroy.
 */
package com.zenverex.emulator64.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.ArchiveResp
import com.valranex.common.extension.bindAdapter
import com.valranex.common.extension.logger
import com.valranex.common.listener.PageChangedListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.GameArchiveSharePagingAdapter2
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentRecyclerViewBinding
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArchiveShareFragment : BaseVMFragment<FragmentRecyclerViewBinding, ArchiveViewModel>() {

    companion object {
        private const val ARG_PARAM1 = "gameId"
        private const val ARG_PARAM2 = "emuCore"
        private const val ARG_PARAM3 = "param"

        /**
         * When emuCore is left null, initView turns on the adapter's emu-core display, and param
         * becomes inGame.
         */
        @JvmStatic
        fun newInstance(gameId: String, emuCore: String? = null, param: Boolean = true) =
            ArchiveShareFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, gameId)
                    putString(ARG_PARAM2, emuCore)
                    putBoolean(ARG_PARAM3, param)
                }
            }
    }

    /**
     * Null when the host activity does not implement PageChangedListener; an in-game load then
     * does nothing.
     */
    private val pageListener by lazy {
        activity as? PageChangedListener
    }
    private val adapter by lazy {
        GameArchiveSharePagingAdapter2 { position, item, action -> onItemAction(position, action, item) }
    }
    private val gameId by lazy { arguments?.getString(ARG_PARAM1) }
    private val emuCore by lazy { arguments?.getString(ARG_PARAM2) }
    /**
     * Null only if there are no arguments, and null counts as not in game in onItemAction.
     */
    private val inGame by lazy { arguments?.getBoolean(ARG_PARAM3) }

    override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Must be loaded before items are tapped, because the load branch uses it to decide
            // whether the archive still has to be inserted into the database.
            adapter.selectedMd5s = getDatabase().archiveDao().getAllArchives().mapTo(ArrayList()) { it.md5 }
            // collect keeps running for the life of lifecycleScope and pushes each new PagingData
            // into the adapter.
            viewModel.archiveList(gameId, emuCore).collect {
                adapter.submitData(it)
            }
        }
    }

    override fun initView() {
        logger().d("initView")
        EventBus.getDefault().register(this)
        if (emuCore == null) {
            adapter.showEmuCore = true
        }
        binding.recyclerView.bindAdapter(adapter)
        // Without an animator, notifyItemChanged from onArchiveShared redraws the row in place
        // with no change animation.
        binding.recyclerView.itemAnimator = null
        XJUtils2.setupRecyclerLayoutDefault(binding.recyclerView, 2, Constant.limit)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
    }

    private fun onItemAction(position: Int, action: Int, item: ArchiveResp) {
        when (action) {
            0 -> {
                // commentArchive is called with 1 here and 2 below, and refresh() reloads the
                // paged data after its callback.
                viewModel.commentArchive(1, item) { adapter.refresh() }
            }
            1 -> {
                viewModel.commentArchive(2, item) { adapter.refresh() }
            }
            2 -> {
                logger().d("inGame = ${inGame}")
                // Loading requires a login; with no login a toast is shown and nothing else
                // happens.
                if (!XJUtils2.checkLoginOrToast()) {
                    return
                }
                // In game, the chosen archive is handed to the host activity instead of starting a
                // new game session.
                if (inGame == true) {
                    pageListener?.onPageChanged(item)
                } else {
                    // Recommended archives also need a channel login; after starting it the method
                    // returns, so the user must tap again.
                    if (item.recommend == true && !ChannelUtils.channelUser.isLoggedIn()) {
                        ChannelUtils.channelLogin.login(null)
                        return
                    }
                    val filePath = PathUtils2.resolveArchivePath(item)
                    // Missing file: download first, then post the event so selectedMd5s is
                    // reloaded, then start the game with the new file.
                    if (!FileUtils.isFileExists(filePath)) {
                        logger().i("not exist archive. ${item.gameId}-$filePath")
                        viewModel.dlArchive(item) {
                            EventBus.getDefault().post(Events.ArchiveShared(position))
                            XJUtils2.startGameDefault(
                                gameId!!, item.emuId!!,
                                item.emuCore,
                                filePath
                            )
                        }
                    } else {
                        logger().i("exist archive. ${item.gameId}-$filePath")
                        // File present and already recorded by md5 means no database work is
                        // needed before starting.
                        if (adapter.selectedMd5s?.contains(item.md5) == true) {
                            XJUtils2.startGameDefault(gameId!!, item.emuId!!, item.emuCore, filePath)
                        } else {
                            logger().i("not exist in db.")
                            // File present but not recorded: store it first, mapping isRecommend
                            // "1" to recommend = true, so a later tap takes the direct branch
                            // above.
                            lifecycleScope.launch {
                                item.recommend = item.isRecommend == "1"
                                getDatabase().archiveDao().insertArchive(item)
                                EventBus.getDefault().post(Events.ArchiveShared(position))
                                XJUtils2.startGameDefault(
                                    gameId!!, item.emuId!!,
                                    item.emuCore,
                                    filePath
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(e: Events.ArchiveShared) {
        logger().d("onArchiveShared() called")
        lifecycleScope.launch(Dispatchers.IO) {
            adapter.selectedMd5s = getDatabase().archiveDao().getAllArchives().mapTo(ArrayList()) { it.md5 }
            withContext(Dispatchers.Main) {
                // With a position, only that row is rebound; otherwise every row is redrawn.
                e.position?.let {
                    adapter.notifyItemChanged(it)
                } ?: adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun createViewBinding(): ViewBinding {
        return FragmentRecyclerViewBinding.inflate(layoutInflater)
    }

}
