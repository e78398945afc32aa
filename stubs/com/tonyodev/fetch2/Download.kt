// Stand-in for the Fetch2 Download interface (Fetch2 not served): the state of one download as listeners and callers see it.
package com.tonyodev.fetch2

import android.net.Uri
import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.Extras

interface Download {
    val id: Int
    val namespace: String
    val url: String
    val file: String
    val group: Int
    val priority: Priority
    val headers: Map<String, String>
    val downloaded: Long
    val total: Long
    val status: Status
    val error: Error
    val networkType: NetworkType
    /** Percent done, or -1 while the size is unknown. */
    val progress: Int
    val created: Long
    val request: Request
    val tag: String?
    val extras: Extras
    val autoRetryAttempts: Int
    val etaInMilliSeconds: Long
    val downloadedBytesPerSecond: Long
    val fileUri: Uri

    fun copy(): DownloadInfo
}
