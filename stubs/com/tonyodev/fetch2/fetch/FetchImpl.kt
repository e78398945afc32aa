// Stand-in for Fetch2's FetchImpl (Fetch2 not served): a small downloader over the configured HTTP downloader; downloads are kept per namespace in a JSON file and events go to listeners on the main thread.
package com.tonyodev.fetch2.fetch

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class FetchImpl(override val fetchConfiguration: FetchConfiguration) : Fetch {

    private val core = NamespaceCore.get(fetchConfiguration)

    private val ownListeners = CopyOnWriteArrayList<FetchListener>()

    @Volatile
    override var isClosed: Boolean = false
        private set

    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        if (isClosed) {
            func2?.let { core.ui.post { it.call(Error.FETCH_INSTANCE_IS_CLOSED) } }
            return this
        }
        core.worker.execute {
            core.enqueue(request)
            func?.let { core.ui.post { it.call(request) } }
        }
        return this
    }

    override fun pause(id: Int): Fetch = onWorker { core.pause(id) }

    override fun resume(id: Int): Fetch = onWorker { core.resume(id) }

    override fun retry(id: Int): Fetch = onWorker { core.retry(id) }

    override fun cancel(id: Int): Fetch = onWorker { core.cancel(id) }

    override fun remove(id: Int): Fetch = onWorker { core.remove(id, false) }

    override fun delete(id: Int): Fetch = onWorker { core.remove(id, true) }

    override fun removeAll(): Fetch = onWorker { core.ids().forEach { core.remove(it, false) } }

    override fun deleteAll(): Fetch = onWorker { core.ids().forEach { core.remove(it, true) } }

    override fun getDownloads(func: Func<List<Download>>): Fetch = onWorker {
        val list: List<Download> = core.snapshot()
        core.ui.post { func.call(list) }
    }

    override fun addListener(listener: FetchListener): Fetch {
        ownListeners.add(listener)
        core.listeners.add(listener)
        return this
    }

    override fun removeListener(listener: FetchListener): Fetch {
        ownListeners.remove(listener)
        core.listeners.remove(listener)
        return this
    }

    override fun close() {
        if (isClosed) return
        isClosed = true
        core.listeners.removeAll(ownListeners.toSet())
        ownListeners.clear()
    }

    private inline fun onWorker(crossinline action: () -> Unit): Fetch {
        if (!isClosed) core.worker.execute { action() }
        return this
    }

    /** Downloads of one namespace, shared by every Fetch instance made with that namespace. */
    private class NamespaceCore(private val config: FetchConfiguration) {

        val ui = Handler(Looper.getMainLooper())
        val worker: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "fetch-${config.namespace}") }
        val listeners = CopyOnWriteArrayList<FetchListener>()

        private val downloads = LinkedHashMap<Int, DownloadInfo>()
        private val jobs = HashMap<Int, Job>()
        private val threads = maxOf(1, config.concurrentLimit)
        private val pool = ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>())
        /**
         * Downloads persist as a JSON list in files/fetch/<namespace>.json, and every save
         * rewrites the whole file. The library keeps them in a database instead.
         */
        private val storeFile = File(File(config.appContext.filesDir, "fetch"), "${config.namespace}.json")
        private val gson = Gson()

        init {
            worker.execute { restore() }
        }

        fun ids(): List<Int> = synchronized(this) { downloads.keys.toList() }

        fun snapshot(): List<Download> = synchronized(this) { downloads.values.map { it.copy() } }

        fun enqueue(request: Request) {
            val info: DownloadInfo
            synchronized(this) {
                val existing = downloads[request.id]
                if (existing != null && (existing.status == Status.QUEUED || existing.status == Status.DOWNLOADING)) {
                    return
                }
                if (existing == null) {
                    File(request.file).delete()
                }
                info = DownloadInfo()
                info.id = request.id
                info.namespace = config.namespace
                info.url = request.url
                info.file = request.file
                info.group = request.groupId
                info.priority = request.priority
                info.networkType = request.networkType
                info.headers = HashMap(request.headers)
                info.tag = request.tag
                info.extras = request.extras
                info.autoRetryMaxAttempts = maxOf(request.autoRetryMaxAttempts, config.autoRetryMaxAttempts)
                info.status = Status.ADDED
                downloads[info.id] = info
            }
            notify(info) { l, d -> l.onAdded(d) }
            queue(info)
        }

        fun pause(id: Int) {
            val info = synchronized(this) {
                val info = downloads[id] ?: return
                if (info.status != Status.QUEUED && info.status != Status.DOWNLOADING && info.status != Status.ADDED) return
                stopJob(id)
                info.status = Status.PAUSED
                info.downloadedBytesPerSecond = -1L
                info.etaInMilliSeconds = -1L
                info
            }
            save()
            notify(info) { l, d -> l.onPaused(d) }
        }

        fun resume(id: Int) {
            val info = synchronized(this) {
                val info = downloads[id] ?: return
                if (info.status != Status.PAUSED) return
                info
            }
            notify(info) { l, d -> l.onResumed(d) }
            queue(info)
        }

        fun retry(id: Int) {
            val info = synchronized(this) {
                val info = downloads[id] ?: return
                if (info.status != Status.FAILED && info.status != Status.CANCELLED) return
                info.error = Error.NONE
                info.autoRetryAttempts = 0
                info
            }
            queue(info)
        }

        fun cancel(id: Int) {
            val info = synchronized(this) {
                val info = downloads[id] ?: return
                if (info.status == Status.COMPLETED || info.status == Status.CANCELLED) return
                stopJob(id)
                info.status = Status.CANCELLED
                info
            }
            save()
            notify(info) { l, d -> l.onCancelled(d) }
        }

        fun remove(id: Int, deleteFile: Boolean) {
            val info = synchronized(this) {
                stopJob(id)
                downloads.remove(id) ?: return
            }
            if (deleteFile) {
                File(info.file).delete()
                info.status = Status.DELETED
            } else {
                info.status = Status.REMOVED
            }
            save()
            if (deleteFile) notify(info) { l, d -> l.onDeleted(d) } else notify(info) { l, d -> l.onRemoved(d) }
        }

        private fun queue(info: DownloadInfo) {
            val job = synchronized(this) {
                stopJob(info.id)
                info.status = Status.QUEUED
                Job(info).also { jobs[info.id] = it }
            }
            save()
            // waitingOnNetwork is always false, and networkType is never checked, so a WIFI_ONLY
            // download runs on any network. The library holds such downloads until a suitable
            // network is available.
            notify(info) { l, d -> l.onQueued(d, false) }
            pool.execute(job)
        }

        private fun stopJob(id: Int) {
            jobs.remove(id)?.stopped = true
        }

        private fun notify(info: DownloadInfo, event: (FetchListener, Download) -> Unit) {
            val download = synchronized(this) { info.copy() }
            ui.post { listeners.forEach { event(it, download) } }
        }

        private fun save() {
            val list = synchronized(this) { downloads.values.map { it.copy() } }
            try {
                storeFile.parentFile?.mkdirs()
                storeFile.writeText(gson.toJson(list))
            } catch (e: IOException) {
                config.logger?.e("Fetch could not save its downloads", e)
            }
        }

        private fun restore() {
            if (!storeFile.isFile) return
            val list: List<DownloadInfo>? = try {
                gson.fromJson(storeFile.readText(), object : TypeToken<List<DownloadInfo>>() {}.type)
            } catch (e: Exception) {
                config.logger?.e("Fetch could not read its downloads", e)
                null
            }
            val unfinished = ArrayList<DownloadInfo>()
            synchronized(this) {
                list?.forEach {
                    if (downloads.containsKey(it.id)) return@forEach
                    downloads[it.id] = it
                    if (it.status == Status.QUEUED || it.status == Status.DOWNLOADING || it.status == Status.ADDED) {
                        unfinished.add(it)
                    }
                }
            }
            unfinished.forEach { queue(it) }
        }

        private inner class Job(val info: DownloadInfo) : Runnable, Comparable<Job> {

            @Volatile
            var stopped = false

            override fun compareTo(other: Job): Int {
                val byPriority = other.info.priority.value.compareTo(info.priority.value)
                return if (byPriority != 0) byPriority else info.created.compareTo(other.info.created)
            }

            override fun run() {
                synchronized(this@NamespaceCore) {
                    if (stopped) return
                    info.status = Status.DOWNLOADING
                }
                save()
                // Always sends an empty block list with a total of one, and onDownloadBlockUpdated
                // is never sent. The library reports the download's actual blocks.
                notify(info) { l, d -> l.onStarted(d, emptyList(), 1) }
                while (true) {
                    try {
                        transfer()
                        return
                    } catch (e: IOException) {
                        if (stopped) return
                        val retry = synchronized(this@NamespaceCore) {
                            if (info.autoRetryAttempts < info.autoRetryMaxAttempts) {
                                info.autoRetryAttempts++
                                true
                            } else {
                                false
                            }
                        }
                        // retryOnNetworkGain is never read here, so a download that failed for
                        // lack of network stays FAILED until retry is called. The library requeues
                        // it when the network returns.
                        if (!retry) {
                            val error = when (e) {
                                is SocketTimeoutException -> Error.CONNECTION_TIMED_OUT
                                is UnknownHostException -> Error.UNKNOWN_HOST
                                else -> Error.UNKNOWN_IO_ERROR
                            }
                            error.throwable = e
                            fail(error, e)
                            return
                        }
                        config.logger?.d("Fetch retrying ${info.url} (${info.autoRetryAttempts}/${info.autoRetryMaxAttempts})", e)
                    }
                }
            }

            private fun transfer() {
                val file = File(info.file)
                file.parentFile?.mkdirs()
                val start = if (file.isFile) file.length() else 0L
                val response = config.httpDownloader.execute(info.url, info.headers, start)
                try {
                    if (response.code == 416 && start > 0) {
                        complete(start)
                        return
                    }
                    if (!response.isSuccessful) {
                        val error = if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL
                        error.httpResponse = response
                        fail(error, null)
                        return
                    }
                    val input = response.byteStream
                    if (input == null) {
                        fail(Error.EMPTY_RESPONSE_FROM_SERVER, null)
                        return
                    }
                    val append = response.code == 206
                    var downloaded = if (append) start else 0L
                    val total = if (response.contentLength >= 0) downloaded + response.contentLength else -1L
                    synchronized(this@NamespaceCore) {
                        info.downloaded = downloaded
                        info.total = total
                    }
                    val interval = config.progressReportingIntervalMillis
                    var lastReport = System.currentTimeMillis()
                    var bytesSinceReport = 0L
                    FileOutputStream(file, append).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            if (stopped) return
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            bytesSinceReport += read
                            val now = System.currentTimeMillis()
                            if (now - lastReport >= interval) {
                                val speed = bytesSinceReport * 1000 / maxOf(1L, now - lastReport)
                                synchronized(this@NamespaceCore) {
                                    if (stopped) return
                                    info.downloaded = downloaded
                                    info.downloadedBytesPerSecond = speed
                                    info.etaInMilliSeconds = if (total > 0 && speed > 0) (total - downloaded) * 1000 / speed else -1L
                                }
                                notify(info) { l, d -> l.onProgress(d, d.etaInMilliSeconds, d.downloadedBytesPerSecond) }
                                lastReport = now
                                bytesSinceReport = 0L
                            }
                        }
                    }
                    complete(downloaded)
                } finally {
                    config.httpDownloader.disconnect(response)
                }
            }

            private fun complete(downloaded: Long) {
                synchronized(this@NamespaceCore) {
                    if (stopped) return
                    info.downloaded = downloaded
                    info.total = downloaded
                    info.status = Status.COMPLETED
                    info.error = Error.NONE
                    info.etaInMilliSeconds = 0L
                    info.downloadedBytesPerSecond = 0L
                    jobs.remove(info.id)
                }
                save()
                notify(info) { l, d -> l.onProgress(d, 0L, 0L) }
                notify(info) { l, d -> l.onCompleted(d) }
            }

            private fun fail(error: Error, throwable: Throwable?) {
                synchronized(this@NamespaceCore) {
                    if (stopped) return
                    info.status = Status.FAILED
                    info.error = error
                    info.downloadedBytesPerSecond = -1L
                    info.etaInMilliSeconds = -1L
                    jobs.remove(info.id)
                }
                config.logger?.e("Fetch download ${info.url} failed: $error")
                save()
                notify(info) { l, d -> l.onError(d, error, throwable) }
            }
        }

        companion object {
            /**
             * Cores are never dropped, so a namespace's threads and download map live on after
             * every Fetch for it is closed. The library releases a namespace's resources when its
             * last instance closes.
             */
            private val cores = HashMap<String, NamespaceCore>()

            fun get(config: FetchConfiguration): NamespaceCore = synchronized(cores) {
                cores.getOrPut(config.namespace) { NamespaceCore(config) }
            }
        }
    }
}
