/*
 * Singleton that builds one Fetch instance over an OkHttp client and fans its callbacks out to
 * per-URL listeners kept in listeners. Callers register a listener under the download URL. On
 * completion or error, that entry is dropped and the download id is passed to fetch.d. On
 * completion, the file is also renamed to the filename stored as JSON in the download's tag.
 */
package com.valranex.common.utils

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.logger
import com.valranex.common.utils.coroutine.Coroutine
import com.google.gson.Gson
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

object DlUtils {

    val gson = lazy { Gson() }

    /**
     * Holds one listener per URL, so registering a second listener for the same URL replaces the
     * first.
     */
    val listeners = ConcurrentHashMap<String, AbstractFetchListener>()
    val fetch: FetchImpl

    init {
        val fetchListener = object : AbstractFetchListener() {
            override fun k(download: Download) {
                logger(this).log(Log.INFO, "DlUtils completed. $download")
                // The registered listener runs before the rename is launched, so it is handed the
                // download before its file is renamed.
                listeners[download.url]?.k(download)
                listeners.remove(download.url)
                fetch.d(download.id)

                Coroutine.launch {
                    // The tag must hold DlInfo JSON, and its filename becomes the file's new name.
                    gson.value.fromJson(download.tag, DlInfo::class.java).let {
                        FileUtils.rename(FileUtils.j(download.file), it.filename)
                    }
                }
            }

            override fun h(
                download: Download,
                error: Error,
                throwable: Exception?
            ) {
                logger(this).e("DlUtils error. download: $download, error: $error,(${throwable?.message})")
                listeners[download.url]?.h(download, error, throwable)
                fetch.d(download.id)
                listeners.remove(download.url)
            }


            // Progress does not remove the entry, so later callbacks for the same download keep
            // reaching the listener.
            override fun r(download: DownloadInfo, etaInMilliSeconds: Long, downLoadedBytesPerSecond: Long) {
                logger(this).log(Log.INFO, "DlUtils progress. ${download.Z()}, ${download.S().k}, speed:$downLoadedBytesPerSecond")
                listeners[download.c]?.r(download, etaInMilliSeconds, downLoadedBytesPerSecond)
            }
        }

        // Redirects are followed, including those between HTTP and HTTPS.
        val okHttpClient = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .build()

        val builder = FetchConfiguration.Builder(Utils.getApp())
        builder.c = 1
        builder.p = 3
        builder.i = true
        builder.b = "CommonDl"
        builder.e = OkHttpDownloader(okHttpClient)

        // The shared listener is attached once here, so every download's callbacks pass through
        // it.
        val impl = Fetch.Impl.a(builder.a())
        impl.a(fetchListener)
        fetch = impl

        // Posts a task bound to this fetch instance onto its handler
        val callback = N.c_2(fetch, 0)
        synchronized(fetch.i) {
            fetch.c.b(N.d_2(callback, fetch, null, 2))
        }
    }

}
