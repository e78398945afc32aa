// Stand-in for the Fetch2 enums (Fetch2 not served): Status, Priority, NetworkType and Error of a download.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.Downloader

enum class Status(val value: Int) {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7), DELETED(8), ADDED(9)
}

enum class Priority(val value: Int) {
    LOW(-1), NORMAL(0), HIGH(1)
}

enum class NetworkType(val value: Int) {
    GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2)
}

enum class Error(val value: Int) {
    UNKNOWN(-1),
    NONE(0),
    FILE_NOT_CREATED(1),
    CONNECTION_TIMED_OUT(2),
    UNKNOWN_HOST(3),
    HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5),
    NO_NETWORK_CONNECTION(7),
    EMPTY_RESPONSE_FROM_SERVER(8),
    DOWNLOAD_NOT_FOUND(10),
    FETCH_INSTANCE_IS_CLOSED(15),
    REQUEST_NOT_SUCCESSFUL(16),
    UNKNOWN_IO_ERROR(17),
    ENQUEUE_NOT_SUCCESSFUL(27);

    /** The server's answer when the error came from an HTTP response, else null. */
    var httpResponse: Downloader.Response? = null

    var throwable: Throwable? = null
}
