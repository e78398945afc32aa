/*
 * Downloads files through one shared Fetch instance and lets callers await each download as a
 * suspending call. download records a task per URL holding a listener, stores the DlInfo as JSON
 * in the request tag and enqueues the request. The listener built in init finds the task by URL
 * and forwards events to it on the main thread. On completion it reads the tag back to decide
 * whether to unzip, then delivers the file list through onFilesReady, which resumes the waiting
 * caller. A task is dropped after an error or after its files are delivered, so a later call for
 * the same URL starts a fresh download.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.valranex.common.R
import com.valranex.common.extension.getLogger
import com.google.gson.Gson
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object DlUtil {
    /**
     * Writes DlInfo into each request's tag and reads it back in onCompleted; the tag is the only
     * way saveDir and the unzip flag reach the completion handler.
     */
    private val gson by lazy { Gson() }

    /**
     * One entry per URL in flight; listener is mutable so a second download call for the same URL
     * can merge its callback in rather than enqueue again.
     */
    private data class FetchTask(
        val url: String,
        var listener: MyFetchListener?,
    )

    /**
     * Every listener method looks tasks up by URL, not by download id; download adds an entry only
     * when no task already has that URL.
     */
    private val tasks = arrayListOf<FetchTask>()

    /**
     * Adds onFilesReady, which fires after any unzipping, because Fetch's own onCompleted fires
     * before extraction.
     */
    abstract class MyFetchListener : AbstractFetchListener() {
        abstract fun onFilesReady(actualFiles: List<File>)
    }

    /**
     * Sends each event to first and then second; nesting lets any number of callers share one
     * download, e.g. three calls give combine(combine(a, b), c).
     */
    private fun combine(first: MyFetchListener, second: MyFetchListener): MyFetchListener =
        object : MyFetchListener() {
            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                first.onStarted(download, downloadBlocks, totalBlocks)
                second.onStarted(download, downloadBlocks, totalBlocks)
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                first.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
                second.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
            }

            override fun onCompleted(download: Download) {
                first.onCompleted(download)
                second.onCompleted(download)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                first.onError(download, error, throwable)
                second.onError(download, error, throwable)
            }

            override fun onFilesReady(actualFiles: List<File>) {
                first.onFilesReady(actualFiles)
                second.onFilesReady(actualFiles)
            }
        }

    /**
     * Assigned later in init than the listener that refers to it; the listener only reads it once
     * Fetch delivers events.
     */
    private val fetch: Fetch

    init {
        val listener = object : AbstractFetchListener() {
            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                val work = tasks.find { it.url == download.url }
                // The task is found before launching, and callers' lambdas run on the main thread.
                MainScope().launch {
                    work?.listener?.onStarted(download, downloadBlocks, totalBlocks)
                }
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                getLogger().log(Log.INFO, "DlUtils progress. ${download.progress}, ${download.status}, speed:$downloadedBytesPerSecond")
                val work = tasks.find { it.url == download.url }
                MainScope().launch {
                    work?.listener?.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
                }
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                getLogger().e("DlUtils error. download: $download, error: $error,(${throwable?.message})")
                // 删除下载失败留下的空文件
                if (FileUtils.getLength(download.file) == 0L) {
                    FileUtils.delete(download.file)
                }
                val work = tasks.find { it.url == download.url }
                MainScope().launch {
                    work?.listener?.onError(download, error, throwable)
                }
                // Removes the record from Fetch, then the task, so the next download call for this
                // URL enqueues anew instead of joining a finished task.
                fetch.remove(download.id)
                tasks.removeIf { it.url == download.url }
            }

            override fun onCompleted(download: Download) {
                getLogger().log(Log.INFO, "DlUtils completed. $download")
                val work = tasks.find { it.url == download.url }
                MainScope().launch {
                    work?.listener?.onCompleted(download)
                    fetch.remove(download.id)
                    // The tag holds the DlInfo that download serialized, giving saveDir and the
                    // unzip flag.
                    val info = gson.fromJson(download.tag, DlInfo::class.java)
                    val files = withContext(Dispatchers.IO) {
                        // Extraction goes into saveDir; the archive is deleted only when at least
                        // one file came out, and an IOException or empty result yields an empty
                        // list, which the caller gets just as on an error.
                        if (info.unzip) {
                            val info = gson.fromJson(download.tag, DlInfo::class.java)
                            DlUtil.getLogger().log(Log.INFO, "onCompleted: unzipping")
                            XJUtils2.showMessageOnActivity(
                                msg = StringUtils.getString(R.string.xj_download_unzip_msg)
                            )
                            val files = try {
                                ZipUtils.unzipFile(download.file, info.saveDir)
                            } catch (e: IOException) {
                                null
                            }
                            if (files.isNullOrEmpty()) {
                                DlUtil.getLogger().log(Log.WARN, "onCompleted. unzip fail.")
                                emptyList<File>()
                            } else {
                                FileUtils.delete(download.file)
                                DlUtil.getLogger().log(Log.DEBUG, "onCompleted: unzip ok")
                                files
                            }
                        } else {
                            // Without unzipping, the saved file itself is the only result.
                            listOf(File(download.file))
                        }
                    }
                    MainScope().launch {
                        work?.listener?.onFilesReady(files)
                    }
                    // Runs after onFilesReady has been launched, so the task's listener has
                    // already been captured in work.
                    tasks.removeIf { it.url == download.url }
                }
            }
        }
        val okHttpClient = OkHttpClient.Builder()
            .followRedirects(true) // 自动跟随重定向
            .followSslRedirects(true) // 自动跟随HTTPS到HTTP的重定向
            .build()

        val fetchConfiguration = FetchConfiguration.Builder(Utils.getApp())
            .setDownloadConcurrentLimit(3)
            .setHttpDownloader(OkHttpDownloader(okHttpClient))
            .setAutoRetryMaxAttempts(3)
            .enableRetryOnNetworkGain(true)
            .setNamespace("CommonDl")
            .build()

        // The listener added here is the single route from Fetch events to the tasks list.
        fetch = Fetch.Impl.getInstance(fetchConfiguration).apply {
            addListener(listener)
        }
        fetch.getDownloads { }
        // Clears every download stored under this namespace, so nothing created before this object
        // can raise events with no task behind it.
        fetch.removeAll()
    }

    /**
     * Suspends until the files are ready or the download fails, resuming with the file list, or an
     * empty list on error or failed unzip; the started and progress callbacks get downloaded and
     * total bytes.
     */
    suspend fun download(
        info: DlInfo,
        startedCallback: ((Long, Long) -> Unit)? = null,
        successCallback: ((List<File>) -> Unit)? = null,
        progressCallback: ((Long, Long) -> Unit)? = null,
        failureCallback: ((String) -> Unit)? = null,
    ) = suspendCancellableCoroutine<List<File>> { continuation ->
        val callback = object : MyFetchListener() {
            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                startedCallback?.invoke(download.downloaded, download.total)
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                progressCallback?.invoke(download.downloaded, download.total)
            }

            override fun onFilesReady(actualFiles: List<File>) {
                successCallback?.invoke(actualFiles)
                continuation.resume(actualFiles)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                // With an HTTP response of 404 the message is the error's name followed by
                // "(404)"; without a response it is the name alone.
                val extra = error.httpResponse?.code?.toString()?.takeIf { it.isNotEmpty() }
                failureCallback?.invoke("${error.name}${extra?.let { "($it)" }.orEmpty()}")
                continuation.resume(emptyList())
            }
        }
        val url = info.url
        val existedWork = tasks.find { it.url == url }
        // A caller that joins an existing task only adds its callback, so its own DlInfo is not
        // used and it waits on the download already running.
        existedWork?.listener = existedWork?.listener?.let { combine(it, callback) } ?: callback
        if (existedWork != null) return@suspendCancellableCoroutine
        tasks.add(FetchTask(url, callback))
        // The full path joins saveDir and filename, though the log below shows only the directory.
        val savePath = File(info.saveDir, info.filename).absolutePath
        getLogger().log(Log.INFO, "DlUtils. url: $url, savePath: ${info.saveDir}")
        val request = Request(url, savePath).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
            addHeader("User-Agent", "xjappstore")
            addHeader("Referer", "xjappstore")
            tag = gson.toJson(info)
        }
        // Results come back only through the shared listener, which finds this task by its URL.
        fetch.enqueue(request)
    }
}
