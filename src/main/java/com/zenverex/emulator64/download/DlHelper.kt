/*
 * Binds a download button, plus optional progress, speed, size and status views, to one game's
 * download and reacts to clicks on that button. setupListener drops any earlier listener tied to
 * the same button and registers a new DlMgr.DownloadListener whose status callbacks redraw the
 * views on the main thread. It also paints the current state once, right away. A click launches an
 * installed game, starts a new request through reqDownload, or pauses, resumes or retries the
 * existing Fetch download. reqDownload gets a user id and ticket, asks the server for file URLs,
 * picks one and passes the target path to DlMgr.startDownload, keeping DlMgr's downloading flag in
 * step with the outcome.
 */
package com.zenverex.emulator64.download

import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.entities.DownFileResp
import com.valranex.common.entities.IGameInfo
import com.valranex.common.entities.UserInfo
import com.valranex.common.extension.logger
import com.valranex.common.extension.singleClick
import com.valranex.common.extension.toStringKMG
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.XJUtils2
import com.valranex.common.utils.coroutine.ReqCoroutine
import com.valranex.common.entities.BaseResp
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Status
import com.zenverex.emulator64.dialogs.SearchResultDialog
import com.zenverex.emulator64.utils.MMKVUtils
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.emulator64.view.DlButton
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

object DlHelper {
    /**
     * Handles a click on the bound button. A game that dlGameDao already holds is reported through
     * the channel app and not downloaded again. A download in NONE status is ignored. An errored
     * download with zero bytes received is removed, so it restarts below as a new request.
     */
    private suspend fun DlViews.onBtnProgressClicked(
        info: IGameInfo,
    ) {
        // The button comes from a weak reference, so once it has been collected the click does
        // nothing.
        if (button == null) {
            return
        }
        val gameId = info.gameId
        if (getDatabase().dlGameDao().getByGameId(gameId) != null) {
            ChannelUtils.channelApp.showMessage(gameId)
            return
        }

        var download = DlMgr.downloads[gameId]
        if (download?.status == Status.NONE) {
            return
        }

        if (download != null) {
            //如果遇到异常 则自动取消
            if (download.error != Error.NONE && download.downloaded == 0L) {
                this@DlHelper.logger.log(Log.INFO, "req dl. but error(${download.error})")
                DlMgr.removeDownload(download.id)
                download = null
            }
        }

        // New download: free space under rootDir2 must cover needSize. For example, 500 MB free
        // against 700 MB needed shows a toast and stops.
        if (download == null) {
            val fileSize = info.needSize
            val bytes = FileUtils.getFsAvailableSize(SP2Utils.rootDir2)
            if (bytes < fileSize) {
                this@DlHelper.logger.log(Log.WARN, "not enough space (" + bytes.toStringKMG() + ") left to download")
                ToastUtils.showShort(2131952838, bytes.toStringKMG())
                return
            }

            // Mobile data is only logged; the download still goes ahead.
            val networkInfo = Utils.getApp().getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
            if (networkInfo?.isAvailable == true && networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                this@DlHelper.logger.log(Log.INFO, "mobile data")
            }

            // The trailing lambda is the onSuccess parameter, so loading is switched on only after
            // the download has been handed to DlMgr.
            reqDownload(info) {
                setLoading(true)
            }
            return
        }

        this@DlHelper.logger.log(Log.DEBUG, "item %d. state %s", download.hashCode(), download.status.name)
        val id = download.id
        // Existing download: DOWNLOADING pauses, PAUSED resumes, and FAILED clears the speed text
        // and retries. COMPLETED and REMOVED do nothing, and any other status pauses.
        when (download.status) {
            Status.DOWNLOADING -> DlMgr.fetch.pause(id)
            Status.PAUSED -> DlMgr.fetch.resume(id)
            Status.COMPLETED -> {}
            Status.FAILED -> {
                speedView.get()?.text = ""
                DlMgr.fetch.retry(id)
            }
            Status.REMOVED -> {}
            else -> DlMgr.fetch.pause(id)
        }
    }

    /**
     * Rebinds a view set to a game. An installed game gets a launch click and no listener. Any
     * other game gets a status listener plus a click handler, and its current download state is
     * painted immediately.
     */
    fun setupListener(
        view: DlViews,
        gameInfo: IGameInfo,
    ) {
        // Without a live button nothing is bound at all.
        val b = view.button ?: return

        // Drop listeners still bound to this button from an earlier bind
        val oldButton = view.button
        // Locks on DlMgr, the same lock taken when a listener is added below, so removal and
        // registration do not interleave across threads.
        synchronized(DlMgr) {
            if (oldButton != null) {
                // Entries holding this button leave their game's list; a list left empty is
                // dropped.
                DlMgr.listeners.values.removeIf { listeners ->
                    listeners.removeIf { it.views.button == oldButton }
                    listeners.isEmpty()
                }
            }
        }

        val gameId = gameInfo.gameId
        val installedApp = getDatabase().dlGameDao().findByGameId(gameId)
        // Installed game: the button shows state 4 and a click launches the game through DlMgr.
        if (installedApp != null) {
            view.setLoading(false)
            b.state = 4
            b.singleClick {
                DlMgr.startApp(gameId)
            }
            return
        }

        // Resets the button to state 0 before the current download, if any, repaints it.
        view.button?.state = 0
        val download = DlMgr.downloads[gameId]

        view.button?.let { button ->
            val listenerGameId = gameInfo.gameId
            // Status callbacks may arrive off the main thread. Launching in MainScope moves every
            // view update onto the main dispatcher, and each event starts its own coroutine.
            val listener = object : DlMgr.DownloadListener(listenerGameId, view) {
                override fun onStatusChanged(download: Download) {
                    MainScope().launch {
                        updateButton(views, download)
                        updateStatusText(views.speedView.get(), download)
                        updateProgressText(views.statusView.get(), download)
                        updateFileSize(views.sizeView.get(), download)
                        updateProgress(views.progressBar.get(), download)
                    }
                }
            }

            synchronized(DlMgr) {
                DlMgr.listeners.computeIfAbsent(listenerGameId) { arrayListOf() }.add(listener)
            }
            // onBtnProgressClicked is suspend because of the database lookup, so the click runs it
            // inside a main-thread coroutine.
            button.singleClick {
                MainScope().launch {
                    view.onBtnProgressClicked(gameInfo)
                }
            }
        }

        // Paints the state as it stands now. With no download, only loading is cleared and the
        // text and progress updaters return early.
        updateButton(view, download)
        updateStatusText(view.speedView.get(), download)
        updateProgressText(view.statusView.get(), download)
        updateFileSize(view.sizeView.get(), download)
        updateProgress(view.progressBar.get(), download)
    }

    /**
     * Binds a button alone, with no text, progress or toggled views.
     */
    fun bindButton(b: DlButton, item: IGameInfo) {
        setupListener(DlViews(b), item)
    }

    /**
     * Requests download URLs for a game and starts the download. onSuccess runs after
     * DlMgr.startDownload. onError runs on a request exception. onCancel runs when no download
     * starts, and it can be reached both from the success callback and from the completion
     * callback.
     */
    fun reqDownload(
        info: IGameInfo,
        showSearchResult: Boolean = true,
        onCancel: (() -> Unit)? = null,
        onError: ((String?, Boolean) -> Unit)? = null,
        onSuccess: ((DownFileResp?) -> (Unit))? = null
    ) {
        // emuId must be non-null here; the !! throws otherwise.
        if (!XJUtils2.checkEmuAvailable(info.emuId!!)) {
            return
        }
        val gameId = info.gameId

        // Marks the game as downloading before the request. The mark is cleared in the completion
        // callback when requested stays false, or when the search dialog is dismissed without a
        // download.
        DlMgr.setDownloading(gameId, true)

        // Set only once a valid target path has been accepted; the completion callback checks it
        // to decide whether to cancel.
        var requested = false
        XJUtils2.showMessageOnActivity()
        val coroutine = ReqCoroutine.launch {
            // Use the channel account when logged in, otherwise a tourist account
            val (uid, ticket) = if (ChannelUtils.channelUser.isLoggedIn()) {
                val user = ChannelUtils.channelUser.getUserInfo()
                user.uid to user.ticket
            } else {
                // A tourist account is registered once, with the MD5 of the Android ID, and cached
                // in MMKVUtils.tourist3 for later requests.
                if (MMKVUtils.tourist3.uid == null) {
                    val deviceId = EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID())
                    val registered = ChannelUtils.channelHttp.register(deviceId) as UserInfo
                    MMKVUtils.tourist3 = registered
                    logger.log(Log.INFO, "tourist " + GsonUtils.toJson(MMKVUtils.tourist3))
                }
                MMKVUtils.tourist3.uid to MMKVUtils.tourist3.ticket
            }
            ChannelUtils.channelHttp.downFile(gameId, uid, ticket) as BaseResp<DownFileResp>
        }

        // Status -9 toasts a fixed message and clears the cached tourist, so the next request
        // registers again. Status 1 shows nothing, and any other status toasts the server's msg.
        ReqCoroutine.setFailureCallback(coroutine) { _, resp ->
            resp as BaseResp<*>
            if (resp.status == -9) {
                ToastUtils.showLong(2131952967)
                MMKVUtils.tourist3 = UserInfo()
            } else if (resp.status != 1) {
                ToastUtils.showLong(resp.msg)
            }
        }

        // Runs only on a successful response. Missing data, an emulator that is no longer
        // available, or a follow requirement ends the request without starting a download.
        coroutine.setSuccessCallback(null) { _, resp ->
            val data = resp.data
            if (data == null) {
                onCancel?.invoke()
                return@setSuccessCallback
            }
            if (!XJUtils2.checkEmuAvailable(info.emuId!!)) {
                onCancel?.invoke()
                return@setSuccessCallback
            }
            // A follow requirement returns without calling onCancel directly. requested stays
            // false, so the completion callback calls onCancel and clears the downloading flag.
            if (data.needFollow == 1) {
                XJUtils.showAddOfficialAccounts(data.needFollowExt!!)
                return@setSuccessCallback
            }

            // linkedSetOf keeps fileurl first and drops any mirror that repeats it. fileurl and
            // filelist must both be non-null.
            val urls = linkedSetOf(data.fileurl!!, *data.filelist!!.toTypedArray())
            val url = XJUtils2.fastestUrl(urls)
            logger.log(Log.DEBUG, "fastest url. $url")
            val dir = Game2Utils.getGameDir(info)
            // APK games are saved as the game id with an .apk suffix. Other games use fbnname when
            // present, else filename.
            val fileName = if (info.emuId != Emu.APK.id) {
                if (!data.fbnname.isNullOrEmpty()) {
                    data.fbnname
                } else {
                    data.filename
                }
            } else {
                "${info.gameId}.apk"
            }
            // Rejects a server-given name that resolves outside the game directory, such as one
            // containing "../".
            if (!isInsideDir("$dir", "$dir/$fileName")) {
                logger.log(Log.WARN, "invalid file name. $fileName")
                onCancel?.invoke()
                return@setSuccessCallback
            }
            // Stored on info before either path below starts the download with it.
            info.emuCore = data.emucore
            info.fbnName = data.fbnname
            requested = true

            // Non-APK results with exinfo show a dialog first, and the download starts only from
            // the dialog's confirm action.
            if (!data.exinfo.isNullOrEmpty() && showSearchResult && info.emuId != Emu.APK.id) {
                val dialog = SearchResultDialog(data, ActivityUtils.getTopActivity()) {
                    DlMgr.startDownload(url, "$dir/$fileName", info)
                    onSuccess?.invoke(data)
                }
                // Closing the dialog without a download for this game clears the flag and cancels.
                dialog.setOnDismissListener {
                    if (DlMgr.downloads[gameId] == null) {
                        DlMgr.setDownloading(gameId, false)
                        onCancel?.invoke()
                    }
                }
                dialog.show()
                return@setSuccessCallback
            }

            DlMgr.startDownload(url, "$dir/$fileName", info)
            onSuccess?.invoke(data)
        }

        // Logs the exception, passes it to the shared HTTP error handler, then reports its message
        // to onError with false.
        ReqCoroutine.setExceptionCallback(coroutine) { _, e ->
            logger.e("req download fail(" + e.message + ")")
            XJUtils2.handleHttpError(e, null)
            onError?.invoke(e.message, false)
        }

        // Runs after any outcome and always dismisses the progress dialog shown at the start.
        ReqCoroutine.setCompleteCallback(coroutine) { _ ->
            if (!requested) {
                onCancel?.invoke()
                DlMgr.setDownloading(gameId, false)
            }
            XJUtils2.dismissActivityDialog()
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. Appending a
     * separator keeps "/games/abc" from matching "/games/abcd/x". Any exception counts as outside.
     */
    private fun isInsideDir(dir: String, path: String): Boolean {
        return runCatching {
            val base = File("$dir/").canonicalFile.path
            val basePath = if (base.endsWith(File.separator)) base else base + File.separator
            File(path).canonicalFile.path.startsWith(basePath)
        }.getOrDefault(false)
    }

    /**
     * Maps the Fetch status to a DlButton state and to the loading views. States 1 and 2 are
     * active and paused, 3 and 4 depend on the unzip tag, 5 is failed and 6 is any other status.
     */
    private fun updateButton(
        views: DlViews,
        download: Download?,
    ) {
        val b = views.button ?: return

        if (download == null) {
            views.setLoading(false)
            return
        }

        // Whole percent, truncated: 30 MB of 120 MB gives 25. A total that is not positive gives
        // 0, which also avoids dividing by zero.
        val progress = if (download.total > 0) {
            (download.downloaded * 100 / download.total)
        } else {
            0
        }

        when (download.status) {
            Status.DOWNLOADING -> {
                // The check avoids resetting view visibility on every progress event.
                if (!views.loading) {
                    views.setLoading(true)
                }
                b.state = 1
                b.progress = progress.toInt()
            }

            Status.PAUSED -> {
                views.setLoading(true)
                b.progress = progress.toInt()
                b.state = 2
            }

            Status.COMPLETED -> {
                views.setLoading(false)
                // A completed download tagged "unzip" shows state 3; every other completed
                // download shows state 4.
                if (download.tag == "unzip") {
                    b.state = 3
                } else {
                    b.state = 4
                }
            }

            Status.DELETED, Status.CANCELLED -> {
                views.setLoading(false)
                b.state = 0
            }

            Status.FAILED -> {
                views.setLoading(true)
                b.progress = progress.toInt()
                b.state = 5
            }

            // REMOVED leaves the button state as it was.
            Status.REMOVED -> {
                views.setLoading(false)
            }

            else -> {
                // Any status not listed above, such as QUEUED or ADDED, shows state 6 with loading
                // on.
                views.setLoading(true)
                b.state = 6
            }
        }
    }

    /**
     * Uses the same percentage rule as updateButton and leaves the bar untouched when there is no
     * download.
     */
    private fun updateProgress(
        progressBar: ProgressBar?,
        download: Download?,
    ) {
        progressBar ?: return
        download ?: return

        val progress = if (download.total > 0) {
            (download.downloaded * 100 / download.total)
        } else {
            0
        }
        progressBar.progress = progress.toInt()
    }

    private fun updateFileSize(
        textView: TextView?,
        download: Download?,
    ) {
        textView ?: return
        download ?: return

        // An empty formatted size clears the text rather than filling the format string.
        val str = download.total.toStringKMG()
        textView.text = if (str.isEmpty()) {
            ""
        } else {
            StringUtils.getString(2131952837, str)
        }
    }

    private fun updateProgressText(
        textView: TextView?,
        download: Download?,
    ) {
        textView ?: return
        download ?: return

        // Downloaded over total, both formatted. The text is cleared while the total is unknown or
        // zero.
        val str = if (download.total > 0) {
            "${download.downloaded.toStringKMG()}/${download.total.toStringKMG()}"
        } else {
            ""
        }
        textView.text = str
    }

    private fun updateStatusText(
        speedView: TextView?,
        download: Download?,
    ) {
        speedView ?: return
        download ?: return

        when (download.status) {
            Status.DOWNLOADING -> {
                speedView.text = download.downloadedBytesPerSecond.toStringKMG() + "/S"
            }

            Status.PAUSED -> {
                speedView.text = StringUtils.getString(2131952765)
            }

            Status.COMPLETED -> {
                speedView.text = StringUtils.getString(2131952367)
            }

            Status.CANCELLED -> {
                speedView.text = StringUtils.getString(2131952322)
            }

            Status.FAILED -> {
                // A failure shows the Fetch error name, followed by the HTTP status code in
                // parentheses when a response exists.
                val s = download.error.httpResponse?.code?.toString()
                speedView.text = download.error.name + if (s.isNullOrEmpty()) {
                    ""
                } else {
                    "(${s})"
                }
            }

            Status.REMOVED -> {
                speedView.text = StringUtils.getString(2131952841)
            }

            Status.DELETED -> {
                speedView.text = StringUtils.getString(2131952416)
            }

            Status.ADDED ->
                speedView.text = StringUtils.getString(2131952826)

            else -> {}
        }
    }

    /**
     * Holds every view weakly, so a listener kept in DlMgr never keeps a destroyed screen alive.
     * Each accessor may return null at any time.
     */
    class DlViews(
        button: DlButton?,
        statusView: TextView? = null,
        speedView: TextView? = null,
        progressBar: ProgressBar? = null,
        sizeView: TextView? = null,
        hiddenViews: List<View>? = null,
        visibleViews: List<View>? = null,
    ) {
        private val buttonRef: WeakReference<DlButton?> = WeakReference(button)
        val button: DlButton? get() = buttonRef.get()

        val statusView: WeakReference<TextView?> = WeakReference(statusView)
        val speedView: WeakReference<TextView?> = WeakReference(speedView)
        val progressBar: WeakReference<ProgressBar?> = WeakReference(progressBar)
        val sizeView: WeakReference<TextView?> = WeakReference(sizeView)

        /**
         * Lets updateButton skip repeated setLoading calls while a download is running.
         */
        @JvmField var loading: Boolean = false

        // True once every view this holds has been collected.
        val isDetached: Boolean
            get() = button == null && statusView.get() == null && speedView.get() == null &&
                progressBar.get() == null && sizeView.get() == null

        val hiddenViews = hiddenViews?.map { WeakReference(it) }
        val visibleViews = visibleViews?.map { WeakReference(it) }

        /**
         * While loading, hiddenViews become INVISIBLE and visibleViews become VISIBLE. Otherwise
         * hiddenViews show again and visibleViews become GONE, which frees their layout space.
         */
        fun setLoading(isLoading: Boolean) {
            loading = isLoading
            hiddenViews?.forEach { it.get()?.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE }
            visibleViews?.forEach { it.get()?.visibility = if (isLoading) View.VISIBLE else View.GONE }
        }
    }
}
