// Stand-in for the Fetch2 DownloadInfo (Fetch2 not served): the mutable Download record the stand-in Fetch keeps and persists.
package com.tonyodev.fetch2.database

import android.net.Uri
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Extras
import java.io.File

open class DownloadInfo : Download {
    override var id: Int = 0
    override var namespace: String = ""
    override var url: String = ""
    override var file: String = ""
    override var group: Int = 0
    override var priority: Priority = Priority.NORMAL
    override var headers: Map<String, String> = emptyMap()
    override var downloaded: Long = 0L
    override var total: Long = -1L
    override var status: Status = Status.NONE
    override var error: Error = Error.NONE
    override var networkType: NetworkType = NetworkType.ALL
    override var created: Long = System.currentTimeMillis()
    override var tag: String? = null
    override var extras: Extras = Extras.emptyExtras
    override var autoRetryAttempts: Int = 0
    var autoRetryMaxAttempts: Int = 0
    override var etaInMilliSeconds: Long = -1L
    override var downloadedBytesPerSecond: Long = -1L

    override val progress: Int
        get() = when {
            total < 1 -> -1
            downloaded >= total -> 100
            else -> (downloaded * 100 / total).toInt()
        }

    override val request: Request
        get() = Request(url, file).also {
            it.priority = priority
            it.networkType = networkType
            it.tag = tag
            it.groupId = group
            it.extras = extras
            it.autoRetryMaxAttempts = autoRetryMaxAttempts
            it.headers.putAll(headers)
        }

    /**
     * Here this is always a file URI built from the path, even when the path is already a content
     * URI. The library returns a path that has a scheme as the parsed URI.
     */
    override val fileUri: Uri
        get() = Uri.fromFile(File(file))

    override fun copy(): DownloadInfo {
        val other = DownloadInfo()
        other.id = id
        other.namespace = namespace
        other.url = url
        other.file = file
        other.group = group
        other.priority = priority
        other.headers = HashMap(headers)
        other.downloaded = downloaded
        other.total = total
        other.status = status
        other.error = error
        other.networkType = networkType
        other.created = created
        other.tag = tag
        other.extras = extras
        other.autoRetryAttempts = autoRetryAttempts
        other.autoRetryMaxAttempts = autoRetryMaxAttempts
        other.etaInMilliSeconds = etaInMilliSeconds
        other.downloadedBytesPerSecond = downloadedBytesPerSecond
        return other
    }

    override fun toString(): String =
        "DownloadInfo(id=$id, namespace='$namespace', url='$url', file='$file', status=$status, " +
            "downloaded=$downloaded, total=$total, error=$error, tag=$tag, extras=$extras)"
}
