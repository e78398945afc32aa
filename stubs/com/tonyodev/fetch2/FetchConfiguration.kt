// Stand-in for the Fetch2 FetchConfiguration (Fetch2 not served): namespace, parallel downloads, retries, HTTP downloader, logger.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Logger
import com.tonyodev.fetch2okhttp.OkHttpDownloader

class FetchConfiguration private constructor(
    val appContext: Context,
    val namespace: String,
    val concurrentLimit: Int,
    val httpDownloader: Downloader,
    val logger: Logger?,
    val autoRetryMaxAttempts: Int,
    val retryOnNetworkGain: Boolean,
    val progressReportingIntervalMillis: Long
) {

    class Builder(context: Context) {
        private val appContext: Context = context.applicationContext ?: context
        private var namespace = "LibGlobalFetchLib"
        private var concurrentLimit = 1
        private var httpDownloader: Downloader? = null
        private var logger: Logger? = null
        private var autoRetryMaxAttempts = 0
        private var retryOnNetworkGain = false
        private var progressReportingIntervalMillis = 2000L

        fun setNamespace(namespace: String?): Builder {
            this.namespace = if (namespace.isNullOrEmpty()) "LibGlobalFetchLib" else namespace
            return this
        }

        fun setDownloadConcurrentLimit(downloadConcurrentLimit: Int): Builder {
            require(downloadConcurrentLimit >= 0) { "Concurrent limit cannot be less than 0" }
            concurrentLimit = downloadConcurrentLimit
            return this
        }

        fun setHttpDownloader(downloader: Downloader): Builder {
            httpDownloader = downloader
            return this
        }

        fun setLogger(logger: Logger): Builder {
            this.logger = logger
            return this
        }

        fun setAutoRetryMaxAttempts(autoRetryMaxAttempts: Int): Builder {
            require(autoRetryMaxAttempts >= 0) { "The AutoRetryMaxAttempts has to be greater than -1" }
            this.autoRetryMaxAttempts = autoRetryMaxAttempts
            return this
        }

        fun enableRetryOnNetworkGain(enabled: Boolean): Builder {
            retryOnNetworkGain = enabled
            return this
        }

        fun setProgressReportingInterval(progressReportingIntervalMillis: Long): Builder {
            require(progressReportingIntervalMillis >= 0) { "progressReportingIntervalMillis cannot be less than 0" }
            this.progressReportingIntervalMillis = progressReportingIntervalMillis
            return this
        }

        /**
         * With no downloader set, this stub falls back to OkHttpDownloader, and the logger stays
         * null, so nothing is logged. The library's defaults are HttpUrlConnectionDownloader and
         * its own FetchLogger.
         */
        fun build(): FetchConfiguration = FetchConfiguration(
            appContext, namespace, concurrentLimit, httpDownloader ?: OkHttpDownloader(null), logger,
            autoRetryMaxAttempts, retryOnNetworkGain, progressReportingIntervalMillis
        )
    }
}
