/*
 * Shows the saved archives of one game in a paged, scrollable list. initData collects the view
 * model's paging flow for the game in the arguments, and PagingDataCollector hands each PagingData
 * to the adapter. Row actions go through AutoArchiveActionListener and row clicks through
 * ArchiveClickRelay; both hold this fragment. The fragment registers with EventBus in initView and
 * unregisters in onDestroy. While registered, archive backup-changed and archive-shared events
 * refresh the list on the main thread. Two checkboxes read and write MMKVUtils2 settings.
 */
package com.zenverex.emulator64.adapter

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.valranex.common.db.table.DlGame
import com.valranex.common.extension.setupAdapter
import com.valranex.common.listener.PageChangedListener
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.Constant
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentAutoArchiveBinding
import com.zenverex.emulator64.vm.ArchiveViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoArchiveFragment : BaseVMFragment<FragmentAutoArchiveBinding, ArchiveViewModel>() {

    /**
     * Public so the relay, listener and collector classes can reach it; created on first access in
     * initView.
     */
    val adapter by lazy {
        ArchiveOperatePagingAdapter(AutoArchiveActionListener(this), ArchiveClickRelay(this))
    }

    /**
     * The cast to non-null DlGame throws on first access if the "game" argument is missing or
     * null.
     */
    private val game by lazy { arguments?.getSerializable("game") as DlGame }

    override fun initView() {
        EventBus.getDefault().register(this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setupAdapter(adapter)

        XJUtils2.setupRecyclerLayout(binding.recyclerView, 2, Constant.limit, 8)

        // The scroll listener is added only when the list has no item decorations at this point.
        // Each scroll event asks the view model to recompute the header position.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    viewModel.smoothCalculateHeaderPosition()
                }
            })
        }

        binding.cbScreenshot.isChecked = MMKVUtils2.screenshotByAutoArchive
        // Each toggle is written straight to the stored setting, with no confirmation.
        binding.cbScreenshot.setOnCheckedChangeListener { _, isChecked -> MMKVUtils2.screenshotByAutoArchive = isChecked }

        // Shown as checked only when auto save is stored as on and the channel user is VIP.
        // Changes are handled by AutoArchiveSwitchListener rather than written here.
        binding.cbAutoArchive.isChecked = (MMKVUtils2.autoSaveState && ChannelUtils.channelUser.isVip())
        binding.cbAutoArchive.setOnCheckedChangeListener(AutoArchiveSwitchListener(this))
    }

    override fun initData() {
        // Runs in the fragment's lifecycle scope, so collection stops when that scope is
        // cancelled; collect suspends until then.
        lifecycleScope.launch {
            // Game path, core and emu id must all be non-null, or this coroutine throws before
            // collecting.
            val archiveDir = Game2Utils.getGamePath(game)!!
            val gameId = game.gameId
            val emuCore = game.emuCore!!
            val emuId = game.emuId!!

            viewModel.getArchivePagingFlow(gameId, archiveDir, emuCore, emuId)
                .collect(PagingDataCollector(this@AutoArchiveFragment))
        }
    }

    /**
     * Null when the host activity does not implement PageChangedListener, in which case archive
     * clicks do nothing.
     */
    val pageListener: PageChangedListener? by lazy { activity as? PageChangedListener }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveBackupChanged(event: Events.ArchiveBackupChanged) {
        // Reloads the paged archives so backup state changes made elsewhere appear in the rows.
        adapter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArchiveShared(event: Events.ArchiveShared) {
        adapter.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; subscriber methods stop receiving events after
        // this.
        EventBus.getDefault().unregister(this)
    }

    override fun createBinding(): FragmentAutoArchiveBinding =
        FragmentAutoArchiveBinding.inflate(layoutInflater)
}
