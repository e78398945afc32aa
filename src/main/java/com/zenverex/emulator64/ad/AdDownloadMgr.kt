/*
 * Sets up one shared Fetch download engine for ad files, created when the object is first used.
 * Downloads run over OkHttp with redirects followed, in the "ad" namespace, with at most three at
 * once. Each can retry automatically up to three times and tries again when the network returns. A
 * listener logs progress and errors and, on completion, renames the downloaded file.
 */
package com.zenverex.emulator64.ad

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.valranex.common.extension.logger
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient

object AdDownloadMgr {
    val fetch: FetchImpl

    init {
        val listener: AbstractFetchListener = object : AbstractFetchListener() {
            override fun onError(download: Download, error: Error, exception: Throwable?) {
                exception?.printStackTrace()
                logger(this).e("AdDownload error. download: $download, error: $error,(${exception?.message})")
            }

            override fun onCompleted(download: Download) {
                logger(this).log(Log.INFO, "AdDownload completed. $download")
                // The tag carries the new file name, so every download queued here must set one; a
                // null tag throws at this point.
                FileUtils.rename(download.file, download.tag!!)
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, bytesPerSecond: Long) {
                logger(this).log(Log.INFO, "AdDownload progress. ${download.progress}, ${download.status.name}, speed:$bytesPerSecond")
            }
        }

        val builder = OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
        val okHttpClient = builder.build()

        fetch = kotlin.run {
            val configurationBuilder = FetchConfiguration.Builder(Utils.getApp())
            configurationBuilder.setDownloadConcurrentLimit(3)
            configurationBuilder.setAutoRetryMaxAttempts(3)
            configurationBuilder.enableRetryOnNetworkGain(true)
            configurationBuilder.setNamespace("ad")
            configurationBuilder.setHttpDownloader(OkHttpDownloader(okHttpClient))
            (Fetch.Impl.getInstance(configurationBuilder.build()) as FetchImpl).apply {
                addListener(listener)
            }
        }
    }
}
