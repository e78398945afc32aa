package com.zenverex.emulator64.activities

import androidx.recyclerview.widget.LinearLayoutManager
import com.valranex.common.utils.Events
import com.zenverex.emulator64.R
import com.zenverex.emulator64.adapter.DownloadsAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivityDownloadListBinding
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.utils.XJUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists downloaded games and refreshes whenever a new download is announced on the default
 * EventBus, or the number of downloads changes.
 */
class DownloadsActivity : BaseActivity<ActivityDownloadListBinding>() {

    val adapter = DownloadsAdapter()

    override fun initView() {
        // Registration happens in initView and is undone in onDestroy, so events reach this
        // activity only while it exists.
        EventBus.getDefault().register(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.toolbar.setOnMenuItemClickListener(DownloadsActivityListener(this))
        // Asks before cancelling the download of the clicked row.
        adapter.addOnItemChildClickListener(R.id.btn) { _, _, position ->
            val gameInfo = adapter.getItem(position) ?: return@addOnItemChildClickListener
            val message = getString(R.string.cancel_download_confirm, gameInfo.gameName)
            XJUtils.showConfirmDialog(message, CancelDownloadListener(gameInfo, this, position))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode is needed because loadData feeds results into the adapter, which must
     * be touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlGameAdded(event: Events.DlGameAdded) {
        loadData()
    }

    /**
     * A finished download leaves the fetcher's list (DlMgr.updateStatus), which then posts its new
     * count; a count other than the rows shown reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHasDownloading(event: Events.HasDownloading) {
        if (event.number != adapter.items.size) loadData()
    }

    override fun createViewBinding(): ActivityDownloadListBinding =
        ActivityDownloadListBinding.inflate(layoutInflater)

    /**
     * Each call makes a new listener bound to this activity to receive the query result.
     */
    override fun loadData() {
        DlMgr.queryGames(DownloadsActivityListener(this))
    }

}
