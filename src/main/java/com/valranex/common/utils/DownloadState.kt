/*
 * Closed set of download stages, so a when over them can be exhaustive.
 */
package com.valranex.common.utils

sealed class DownloadState {
    /**
     * Idle is a plain class, so two Idle() instances are not equal; match it with is.
     */
    class Idle : DownloadState()
    data class Preparing(val url: String) : DownloadState()
    data class Downloading(val currentSize: Long, val totalSize: Long, val progress: Float) : DownloadState()
    object Paused : DownloadState()
    object Cancelled : DownloadState()
    data class Failed(val error: String) : DownloadState()
    data class Completed(val files: List<String>) : DownloadState()
    data class Unzipping(val filePath: String) : DownloadState()
}
