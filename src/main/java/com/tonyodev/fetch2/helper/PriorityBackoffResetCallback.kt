package com.tonyodev.fetch2.helper

/**
 * Implementations receive the request id whose backoff was reset.
 */
interface PriorityBackoffResetCallback {

    /**
     * Called when a backoff is reset.
     * */
    fun c(requestId: String)
}
