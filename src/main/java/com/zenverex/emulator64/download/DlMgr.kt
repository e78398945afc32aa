/*
 * Runs game downloads on one Fetch instance and keeps the app's view of them in step.
 * startDownload enqueues a request whose extras carry the game id and the game as JSON. The fetch
 * listener turns each Fetch callback into updateStatus. updateStatus stores the newest Download
 * per game in downloads, reposts the downloading count through DlCallback(1) and notifies that
 * game's attached listeners. On completion, fireCompleted unzips when the emulator needs it, works
 * out the file names, stores the game and logs an analytics event. At startup, downloads is filled
 * from what Fetch already holds.
 */
package com.zenverex.emulator64.download

import android.os.Bundle
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.Emu
import com.valranex.common.db.getDatabase
import com.valranex.common.db.table.DlGame
import com.valranex.common.entities.AnalysisEvent
import com.valranex.common.entities.IGameInfo
import com.valranex.common.extension.getLogger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.valranex.common.utils.Game2Utils
import com.valranex.common.utils.SP2Utils
import com.valranex.common.utils.coroutine.Coroutine
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Logger
import com.tonyodev.fetch2core.MutableExtras
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.zenverex.emulator64.R
import com.zenverex.emulator64.download.DlHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus

object DlMgr {

    /**
     * Per-game status observers. updateStatus prunes entries whose views are detached and drops a
     * game's entry once its list is empty.
     */
    val listeners = ConcurrentHashMap<String/*gameId*/, MutableList<DownloadListener>>(50)
    /**
     * Holds the latest Download per game id; having an entry means the game counts as downloading.
     * setDownloading can put an empty DownloadInfo here before Fetch reports anything. Completed
     * downloads without a tag are removed.
     */
    val downloads = ConcurrentHashMap<String/*gameId*/, Download>()
    /**
     * Most callbacks only log and forward to updateStatus, so the map and the listeners always see
     * the newest state.
     */
    val fetchListener = object : AbstractFetchListener() {
        override fun onAdded(download: Download) {
            val gameId = getGameId(download)
            // A download without a game_id extra posts no DlGameAdded event and no status update.
            if (gameId == null) return
            getLogger(this).log(Log.DEBUG, "onAdded: %s", gameId)
            EventBus.getDefault().post(Events.DlGameAdded(gameId))
            updateStatus(download)
        }

        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            getLogger(this).log(Log.DEBUG, "onStarted: %s", getGameId(download))
            updateStatus(download)
        }

        override fun onError(download: Download, error: Error, e: Throwable?) {
            getLogger(this).log(Log.WARN, "DlMgr.onError gameId: ${getGameId(download)}, url: ${download.url}, error: $error. $e")

            // The toast joins the game name, the localized failure text, the Fetch error name and
            // the HTTP status in parentheses when there is one. For example, a 404 response adds
            // "(404)".
            val sample = StringUtils.getString(R.string.download_fail, null)
            val gameName = getGameInfo(download)?.gameName
            val code = error.httpResponse?.code?.toString()
            val codeStr = if (code.isNullOrEmpty()) "" else "($code)"
            ToastUtils.showLong("【$gameName】$sample, ${error.name}$codeStr")

            updateStatus(download)
        }

        // Only the map entry is dropped here; the listeners are not told.
        override fun onRemoved(download: Download) {
            val gameId = getGameId(download)
            if (gameId == null) {
                getLogger(this).log(Log.WARN, "DlMgr.onRemoved. but gameId is null")
                return
            }
            getLogger(this).log(Log.DEBUG, "remove game id $gameId success")
            downloads.remove(gameId)
        }

        override fun onCompleted(download: Download) {
            getLogger(this).log(Log.INFO, "onCompleted: %s", getGameId(download))

            // Completion work reads, hashes and unzips files, so it runs in a coroutine instead of
            // inside the Fetch callback.
            Coroutine.launch { fireCompleted(download) }
        }

        override fun onWaitingNetwork(download: Download) {
            getLogger(this).log(Log.INFO, "onWaitingNetwork: %s", getGameId(download))
        }

        override fun onProgress(download: Download,
                       etaInMilliSeconds: Long,
                       downloadedBytesPerSecond: Long) {
            getLogger(this).log(Log.DEBUG, "onProgress: %d%%, %s", download.downloaded * 100 / download.total, getGameId(download))
            updateStatus(download)
        }

        override fun onResumed(download: Download) {
            getLogger(this).log(Log.DEBUG, "onResumed: %s", getGameId(download))
            updateStatus(download)
        }

        override fun onDeleted(download: Download) {
            getLogger(this).log(Log.INFO, "onDeleted: %s", getGameId(download))
            // The status is pushed first so the listeners see the deleted state. onRemoved then
            // drops the entry that updateStatus has just written.
            updateStatus(download)
            onRemoved(download)
        }

        override fun onPaused(download: Download) {
            getLogger(this).log(Log.DEBUG, "onPaused: %s", getGameId(download))
            updateStatus(download)
        }
    }

    /**
     * Assigned once in init. Every enqueue, remove, delete and query goes through it.
     */
    val fetch: FetchImpl

    /**
     * Turns a finished download into a stored game. It returns without storing anything when the
     * game_info extra is missing or its emuId matches no Emu.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun fireCompleted(download: Download) {
        val game = getGameInfo(download)
        if (game == null) return

        val emuId = game.emuId
        val emu = Emu.fromId(emuId)
        if (emu == null) {
            getLogger(this).log(Log.WARN, "onCompleted. emuId ${game.emuId} not supported")
            return
        }
        game.src = 0
        // saveDir is the folder that holds the downloaded file, with no trailing slash, so file
        // names below can be made relative by stripping "saveDir/".
        game.saveDir = File(download.file).parent!!.removeSuffix("/")
        // The length and the MD5 are computed only for the log line.
        val fileLength = FileUtils.getLength(download.file)
        val fileMd5 = FileUtils.getFileMD5ToString(download.file)
        getLogger(this).log(
            Log.INFO,
            "onCompleted: ${game.gameId}, total = ${download.total}, " +
                    "fileLength = $fileLength, fileMd5 = $fileMd5"
        )

        if (emu.needUnzip && download.file.endsWith(".zip", true)) {
            getLogger(this).log(Log.INFO, "onCompleted: need unzip")
            // A copy tagged "unzip" is reported so that updateStatus keeps the game in downloads
            // while extraction runs. An untagged completed download would be removed.
            val update = download.copy().apply { tag = "unzip" }
            updateStatus(update)

            val list = ZipUtils.unzipFile(download.file, game.saveDir)
            // A null or empty extraction result counts as failure: the game is reported FAILED
            // with UNKNOWN_IO_ERROR and the Fetch record is removed, without storing the game.
            if (list.isNullOrEmpty()) {
                getLogger(this).log(Log.WARN, "onCompleted. unzip fail.")
                val failed = download.copy().apply {
                    status = Status.FAILED
                    error = Error.UNKNOWN_IO_ERROR
                }
                ToastUtils.showLong(StringUtils.getString(R.string.xj_save_failed, game.gameName))
                updateStatus(failed)
                fetch.remove(download.id)
                return
            }
            // The archive is deleted only after a successful extraction.
            FileUtils.delete(download.file)

            // The extracted paths are stored relative to saveDir and joined by commas. For
            // example, saveDir /d/g with /d/g/a.bin and /d/g/sub/b.cue gives "a.bin,sub/b.cue".
            game.filenames = list.joinToString(",") { it.absolutePath.replace("${game.saveDir}/", "") }
            getLogger(this).log(Log.DEBUG, "onCompleted: need ok")
        } else {
            game.filenames = download.file.replace("${game.saveDir}/", "")
        }

        // For APK games, the package name read from the file becomes filename, which startApp
        // later launches. If no package name can be read, the download fails the same way as a
        // failed unzip.
        if (emu == Emu.APK) {
            val info = AppUtils.getApkInfo(File(download.file))
            val packageName = info?.packageName
            if (packageName == null) {
                getLogger(this).log(Log.DEBUG, "APK packageName is null")
                val update = download.copy().apply {
                    status = Status.FAILED
                    error = Error.UNKNOWN_IO_ERROR
                }

                val fmt = StringUtils.getString(R.string.xj_save_failed, game.gameName)
                ToastUtils.showLong(fmt)

                updateStatus(update)

                fetch.remove(download.id)
                return
            }
            game.filename = packageName
        } else {
            if (emu.needUnzip) {
                // The largest extracted regular file is taken as the main file; files of 2 KB and
                // 40 MB pick the 40 MB one. If no regular file exists, the method returns without
                // storing the game.
                game.filename = game.filenames.split(",").map { File(game.saveDir, it) }.filter { it.isFile }
                        .maxByOrNull { it.length() }?.absolutePath?.replace(game.saveDir, "")?.removePrefix("/") ?: return
            } else {
                game.filename = download.file.replace(game.saveDir, "").removePrefix("/")
            }
        }

        getLogger(this).log(Log.DEBUG, "onCompleted: ${GsonUtils.toJson(game)}")
        ChannelUtils.channelRegion.logEvent(
            AnalysisEvent.XJ_GAME_DOWNLOADED,
            Bundle().also {
                it.putString("xj_game_id", game.gameId)
                it.putString("xj_game_name", game.gameName)
            }
        )

        // The game is stored before the final updateStatus. That call gets the original untagged
        // COMPLETED download, which removes it from Fetch and from downloads.
        Game2Utils.insertGame(game)

        updateStatus(download)

        ToastUtils.showShort(R.string.save_success, game.gameName)
    }

    /**
     * Fetch reports the deletion through onDeleted, which pushes the status and drops the map
     * entry.
     */
    fun removeDownload(id: Int) {
        // 直接向 Fetch 的处理线程投递任务
        fetch.delete(id)
    }

    /**
     * Opens a downloaded game: an APK game is launched by its package name (kept as its file
     * name), any other game is started through the channel.
     */
    fun startApp(gameId: String) {
        // An unknown game id does nothing.
        val game = getDatabase().dlGameDao().findByGameId(gameId) ?: return
        if (game.emuId == Emu.APK.id) AppUtils.launchApp(game.filename) else ChannelUtils.channelApp.showMessage(gameId)
    }

    /**
     * Hands the games of every download the fetcher holds to [callback], on the main thread.
     */
    fun queryGames(callback: (List<IGameInfo>) -> Unit) {
        // Downloads whose game_info extra is missing are left out of the list.
        fetch.getDownloads(Func { list -> callback(list.mapNotNull { getGameInfo(it) }) })
    }

    /**
     * Reads the game id from the request extras. An absent or empty value gives null, and callers
     * then ignore the download.
     */
    fun getGameId(download: Download): String? {
        val s = download.extras.getString("game_id", "")
        return if (s.isEmpty()) null else s
    }

    /**
     * Parses the game_info JSON written by startDownload into a DlGame. A missing or empty extra
     * gives null.
     */
    fun getGameInfo(download: Download): DlGame? {
        val s = download.extras.getString("game_info", "")
        return if (s.isEmpty()) null else GsonUtils.fromJson(s, DlGame::class.java)
    }

    /**
     * true puts an empty DownloadInfo under the game id, so the game counts as downloading before
     * Fetch reports it. false just drops the entry.
     */
    fun setDownloading(gameId: String, downloading: Boolean) {
        if (downloading) {
            downloads[gameId] = DownloadInfo()
        } else {
            downloads.remove(gameId)
        }
    }

    /**
     * Receives both Fetch callbacks and the changed copies made in fireCompleted. A COMPLETED
     * download with no tag is finished, so it leaves Fetch and the map. Anything else, including
     * the unzip copy and FAILED copies, replaces the game's entry. Each call then queries Fetch
     * again so the HasDownloading count is posted anew, and finally notifies the game's listeners.
     */
    fun updateStatus(download: Download) {
        val gameId = getGameId(download)
        if (gameId == null) {
            getLogger(this).log(Log.WARN, "updateStatus. gameId == null")
            return
        }
        if (download.status == Status.COMPLETED &&
            download.tag.isNullOrEmpty()) {
            // 已完成且不在解压中，移出下载列表；带 tag 的视为仍在下载中
            fetch.remove(download.id)
            downloads.remove(gameId)
        } else {
            downloads[gameId] = download
        }

        fetch.getDownloads(DlCallback(1))

        val list = listeners[gameId] ?: return
        // Listeners whose views are detached are dropped before notifying. Once none remain, the
        // game's entry is removed from listeners.
        list.removeIf { it.views.isDetached }
        if (list.isEmpty()) {
            removeListeners(gameId)
        }
        list.forEach {
            it.onStatusChanged(download)
        }
    }

    @Synchronized
    fun removeListeners(gameId: String) {
        listeners.remove(gameId)
    }

    /**
     * Enqueues a high-priority download that may use any network. Every listener callback and
     * fireCompleted read the game back from these extras, so a request without them is ignored
     * here.
     */
    fun startDownload(url: String, savePath: String, game: IGameInfo) {
        getLogger(this).log(Log.DEBUG, "url: $url, savePath: $savePath")
        getLogger(this).log(Log.INFO, "dl. game ${game.gameId}")

        val request = Request(url, savePath)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        request.addHeader("clientKey", "YOUR_CLIENT_KEY")
        request.addHeader("User-Agent", "sampleclient")
        request.addHeader("Referer", "sampleclient")
        val extras = MutableExtras()
        // The game is serialized as IGameInfo, and getGameInfo later parses it as DlGame.
        extras.putString("game_info", GsonUtils.getGson().toJson(game, IGameInfo::class.java))
        extras.putString("game_id", game.gameId)
        request.extras = extras.toExtras()

        fetch.enqueue(request)
    }

    /**
     * Builds the shared Fetch instance once per process. Redirects are followed. Up to 3 downloads
     * run at once when the multithreaded setting is on at this moment, otherwise 1. There are 3
     * automatic retries, plus a retry when the network returns. The listener is attached before
     * getDownloads(DlCallback(0)) loads the existing downloads into the map.
     */
    init {
        val client = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()
        val fetchConfig = FetchConfiguration.Builder(Utils.getApp())
            .setDownloadConcurrentLimit(if (SP2Utils.multithreadedDownload) 3 else 1)
            .setAutoRetryMaxAttempts(3)
            .enableRetryOnNetworkGain(true)
            .setLogger(FetchLogger())
            .setHttpDownloader(OkHttpDownloader(client))
            .setNamespace("game")
            .build()
        getLogger(this).log(Log.INFO, "multithreadedDownload ${SP2Utils.multithreadedDownload}")

        fetch = Fetch.Impl.getInstance(fetchConfig) as FetchImpl
        fetch.addListener(fetchListener)
        fetch.getDownloads(DlCallback(0))
    }

    /**
     * Per-game observer: updateStatus calls onStatusChanged with each new Download while views
     * stays attached. The gameId parameter is not kept.
     */
    abstract class DownloadListener(gameId: String, val views: DlHelper.DlViews) {

        abstract fun onStatusChanged(download: Download)
    }

    /**
     * Sends Fetch's own log output to the app logger with a 【Fetch】 prefix, and is always enabled.
     */
    class FetchLogger : Logger {

        override var enabled: Boolean = true

        override fun d(message: String, throwable: Throwable) {
            getLogger(this).d("【Fetch】$message", throwable)
        }

        override fun e(message: String, throwable: Throwable) {
            getLogger(this).e("【Fetch】$message", throwable)
        }

        override fun d(message: String) {
            getLogger(this).log(Log.DEBUG, "【Fetch】$message")
        }

        override fun e(message: String) {
            getLogger(this).e("【Fetch】$message")
        }

        companion object {
        }
    }
}
