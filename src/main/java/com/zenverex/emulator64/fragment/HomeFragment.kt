/*
 * Builds the home screen: a five-column grid filled from one baseInfo request, header badges for
 * downloads and gamepads, a QR scan entry and inline video players. initData shows the loading
 * state and calls fetchData. fetchData's success callback rebuilds the shared items list (top ads,
 * emulator tiles, classification rows, and ads mixed into the last classification) and hands it to
 * the adapter. HomeSpanSizeLookup reads the same list by position. EventBus subscribers,
 * registered in initView, update the badges and rows. Scroll stops, pause and resume drive
 * updatePlayback, which keeps one fully visible player playing and pauses the others.
 */
package com.zenverex.emulator64.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.valranex.common.Emu
import com.valranex.common.base.BaseViewModel
import com.valranex.common.entities.Android64Ad
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.PathUtils2
import com.valranex.common.utils.XJUtils2
import com.valranex.common.inet.xjHttpService
import com.github.nukc.stateview.StateView
import com.zenverex.emulator64.ad.AdDownloadMgr
import com.zenverex.emulator64.adapter.HomeAdapter
import com.zenverex.emulator64.base.BaseVMFragment
import com.zenverex.emulator64.databinding.FragmentHomeBinding
import com.zenverex.emulator64.download.DlCallback
import com.zenverex.emulator64.download.DlMgr
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request

class HomeFragment : BaseVMFragment<FragmentHomeBinding, BaseViewModel>() {

    /**
     * Created on first use with the activity as context; its retry button reruns fetchData(true)
     * through HomeRetryClickListener.
     */
    private val stateView by lazy {
        StateView(requireActivity()).also {
            // 重试点击事件
            it.setOnRetryClickListener(HomeRetryClickListener(this))
        }
    }
    private val layoutManager by lazy {
        // Five spans per row: HomeSpanSizeLookup gives each Emu tile one span and every other item
        // all five, so up to ten emulator tiles fill two rows.
        GridLayoutManager(requireContext(), 5).apply {
            setSpanSizeLookup(HomeSpanSizeLookup(this@HomeFragment))
        }
    }
    private val adapter by lazy {
        // Item clicks go to HomeItemClickHandler, which dispatches by item type; game clicks carry
        // a game id and open GameDetailsFragment.
        HomeAdapter(HomeItemClickHandler(this), HomeGameClickHandler(this))
    }

    /**
     * Mixed list of List rows, Emu tiles, title/params Pairs and single games or ads.
     * HomeSpanSizeLookup indexes it directly, so it must match the adapter's entries position for
     * position.
     */
    val items = ArrayList<Any>()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; OpenQrScanTask launches it and ScanResultCallback receives
     * the result.
     */
    val qrScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScanResultCallback(this))

    override fun createBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // The loading state stays until fetchData's success callback calls showContent.
        stateView.showLoading()

        DlMgr.fetch.getDownloads(DlCallback(1))

        fetchData(true)
    }

    override fun initView() {
        // Called once directly so the gamepad badge is right before any JoySticksChanged event
        // arrives.
        onJoySticksChanged(Events.JoySticksChanged())

        binding.refreshLayout.setOnRefreshListener(ScanResultCallback(this))
        // The header targets are the phone screens NavClickListener opens: search, downloads,
        // gamepads and the user entry.
        binding.tvGames.setOnClickListener(NavClickListener(0))
        binding.ivDownload.setOnClickListener(NavClickListener(1))
        binding.rlScanDevice.setOnClickListener(NavClickListener(2))
        binding.tvHint.isVisible = false
        binding.rlMine.setOnClickListener(NavClickListener(4))
        // the scan entry is shown for every channel app
        ChannelUtils.channelApp
        binding.rlScanDevice.isVisible = true
        binding.tvScan.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                OpenQrScanTask(this@HomeFragment)()
            }
        }
        binding.rvHome.adapter = adapter
        binding.rvHome.layoutManager = layoutManager
        // Without an item animator, full and payload updates redraw rows without change
        // animations.
        binding.rvHome.itemAnimator = null
        binding.rvHome.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Playback is rechecked only once scrolling comes to rest, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updatePlayback()
                }
            }
        })

        // Registered after the views the subscribers touch are bound; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    fun fetchData(forceRefresh: Boolean?) {
        // Runs the request in the view lifecycle scope with the state view and refresh layout
        // attached; forceRefresh goes straight to baseInfo.
        XJUtils2.reqCoroutineWithRefresh(viewLifecycleOwner.lifecycleScope, stateView = stateView, refreshLayout = binding.refreshLayout,
            // The channel's home request (ChannelHttp.refreshToken) is this baseInfo call.
            block = { xjHttpService().baseInfo(forceRefresh, null) }).setSuccessCallback(null) { _, resp ->
            // This callback replaces the request's own, which would show the content.
            stateView.showContent()
            // A missing data or ad section becomes an empty list instead of failing.
            val indexTopAds = resp.data?.ad?.android64IndexTop ?: emptyList()
            val recommendAds = resp.data?.ad?.android64Recommend ?: emptyList()

            // Cleared on every success so a refresh rebuilds the list instead of appending to it.
            items.clear()

            // The filtered top ads are added as one List element, even when no ad passes
            // prepareAd.
            indexTopAds.filter { prepareAd(it) }
                .let(items::add)

            // Flattens the channel's emulator groups, keeps the first nine and appends Emu.MORE;
            // groups [[a,b],[c]] give tiles a, b, c, MORE.
            ChannelUtils.channelApp.emuGroups().flatMap { it.toList() }.take(9).plus(Emu.MORE)
                .let(items::addAll)

            resp.data?.classification?.let { classifcation ->
                val lastModGames = ArrayList<Any>()
                // Each classification adds a title/params Pair as its header. All but the last add
                // their game list as one element, while the last one's games are added one by one.
                // With classifications A and B: [(A.title,A.params), A.applist,
                // (B.title,B.params), b1, b2, ...].
                classifcation.forEachIndexed { index, it ->
                    items.add(it.title to it.params)
                    if (index + 1 == classifcation.size) {
                        lastModGames.addAll(it.applist)
                    } else {
                        items.add(it.applist)
                    }
                }

                // Ads are placed in ascending orderNum, so each insert sees the earlier ones
                // already in place. With games [a,b,c] and ads at 1 and 3, the result is
                // [a,ad1,b,ad3,c]. An orderNum that is null throws; one larger than the list is
                // placed at the end.
                recommendAds.sortedBy { it.orderNum!! }
                    .filter { prepareAd(it) }.forEach { ad ->
                        lastModGames.add(ad.orderNum!!.coerceAtMost(lastModGames.size), ad)
                    }

                items.addAll(lastModGames)

                // The adapter update and the popup check run only when classification is present;
                // the whole list was rebuilt, hence a full notifyDataSetChanged.
                adapter.items = items
                adapter.notifyDataSetChanged()

                val popupAds = resp.data?.ad?.androidIndexPop
                if (popupAds?.isNotEmpty() == true) {
                    // popShown lives in the companion, so every HomeFragment in the process shares
                    // it; clearing it before posting stops later refreshes and new instances from
                    // posting the popup while it stays false.
                    if (popShown) {
                        popShown = false
                        // post runs the task later from the main thread's queue, with the whole
                        // popup list and index 0.
                        binding.root.post(FragmentTask(this@HomeFragment, popupAds, 0))
                    }
                } else {
                    logger.log(Log.INFO, "invalid popAds. " + popupAds)
                }
            }
        }
    }

    fun updatePlayback() {
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        val visibleItems = ArrayList<Int>()

        for (pos in start .. end) {
            // Positions without a bound holder are skipped.
            val holder = binding.rvHome.findViewHolderForAdapterPosition(pos) ?: continue
            val itemView = holder.itemView
            val rect = Rect()
            binding.rvHome.getDecoratedBoundsWithMargins(itemView, rect)
            // Bounds include margins and decorations; a row counts only if both its top and bottom
            // lie inside the RecyclerView. With height 1000, a row spanning 950..1200 is excluded.
            val isFullyVisible = rect.top >= 0 &&
                    rect.bottom <= binding.rvHome.height
            if (isFullyVisible) {
                visibleItems.add(pos)
            }
        }

        logger.log(Log.DEBUG, "fully visible. " + visibleItems)

        adapter.run {
            synchronized(this) {
                // Picks the first fully visible position whose playerMap entry gives a non-null
                // isPlaying, or -1 if there is none. With visible [3,4,5] and players at 4 and 7,
                // position 4 is chosen.
                val visibleIndexHasPlayer = visibleItems.firstOrNull { playerMap[it]?.isPlaying != null } ?: -1

                // Every other playing player is paused; with -1 that means all of them. In the
                // example, the player at 7 is paused.
                playerMap.entries.forEach {
                    if (it.key != visibleIndexHasPlayer) {
                        val player = it.value
                        if (player?.isPlaying == true) {
                            player.pause()
                        }
                    }
                }
                if (visibleIndexHasPlayer != -1) {
                    val player = playerMap[visibleIndexHasPlayer]
                    if (player?.isPlaying != true) {
                        player?.play()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlGameRemoved(event: Events.DlGameRemoved) {
        // Rebinds every row with the event as payload, so the adapter's payload path receives it
        // instead of a plain rebind.
        adapter.notifyItemRangeChanged(0, adapter.items.size, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHasDownloading(event: Events.HasDownloading) {
        binding.tvHint.isVisible = event.number > 0
        // 0 hides the badge, 7 shows "7", and anything above 99, such as 150, shows "··".
        binding.tvHint.text = if (event.number > 99) "··" else event.number.toString()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoySticksChanged(ignore: Events.JoySticksChanged) {
        logger.log(Log.INFO, "joy stick changed")

        // The badge shows the number of connected gamepads and hides when there are none.
        val current = JoyStickManager2.joySticks.toMutableList()
        binding.tvGamepadCount.isVisible = current.isNotEmpty()
        binding.tvGamepadCount.text = "${current.size}"
    }

    override fun onPause() {
        super.onPause()

        adapter.run {
            // Every player stops while the fragment is paused; onResume lets updatePlayback pick
            // one again.
            pauseAllPlayers()
        }
    }

    override fun onResume() {
        super.onResume()

        updatePlayback()
    }

    /**
     * Tells whether an ad may be listed now. Non-video ads always pass. A video ad whose target
     * starts with http passes only when screenshotDir already holds a file named by the MD5 of the
     * URL, and its extTarget is then switched to that path. Otherwise a download is queued and the
     * ad stays out until a later fetchData finds the file.
     */
    private fun prepareAd(ad: Android64Ad): Boolean {
        var result = true

        if (ad.extAction == "video") {
            val v = ad.extTarget
            if (v.startsWith("http")) {
                AdDownloadMgr.run {
                    val cachePath = (PathUtils2.screenshotDir.value + "/" + EncryptUtils.encryptMD5ToString(v)).takeIf { FileUtils.isFileExists(it) }
                    if (cachePath != null) {
                        ad.extTarget = cachePath
                    } else {
                        val f = PathUtils2.screenshotDir.value + "/" + EncryptUtils.encryptMD5ToString(v)
                        // The download writes to f plus .cache, a different name from the path the
                        // cache check looks for.
                        val ff = f + ".cache"
                        if (!FileUtils.isFileExists(f)) {
                            fetch.getDownloads { list ->
                                if (list.any { it.url == v }) {
                                    AdDownloadMgr.logger.log(Log.WARN, "AdDownload ignore download. exist url. $v")
                                    return@getDownloads
                                }
                                AdDownloadMgr.logger.log(Log.INFO, "AdDownload. url: $v, savePath: $ff")
                                // Ad downloads run at high priority on any network type; the tag is
                                // the final name the completed file is renamed to.
                                val request = Request(v, ff).apply {
                                    priority = Priority.HIGH
                                    networkType = NetworkType.ALL
                                    addHeader("User-Agent", "xjappstore")
                                    addHeader("Referer", "xjappstore")
                                    tag = FileUtils.getFileName(f)
                                }
                                fetch.enqueue(request)
                            }
                        } else {
                            logger.log(Log.WARN, "AdDownload exist ad file. " + f)
                        }
                    }
                    // An ad whose download was only just queued is still left out of this list.
                    if (cachePath == null) {
                        result = false
                    }
                }
            } else {
                logger.log(Log.WARN, "not start with http. " + v)
                result = false
            }
        }

        return result
    }

    companion object {
        /**
         * Starts true, so the first fetch in the process that returns popup ads posts the popup.
         */
        @JvmField
        var popShown = true
    }
}
