// Stand-in for the Fetch2 core DownloadBlock (Fetch2 not served): one byte range of a download (the stand-in downloads in one block).
package com.tonyodev.fetch2core

interface DownloadBlock {
    val downloadId: Int
    val blockPosition: Int
    val startByte: Long
    val endByte: Long
    val downloadedBytes: Long
}
