// Stand-in for the Fetch2 Fetch interface (Fetch2 not served): enqueue/pause/resume/retry/remove/delete downloads, read them, listen.
package com.tonyodev.fetch2

import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2core.Func

interface Fetch {
    val isClosed: Boolean
    val fetchConfiguration: FetchConfiguration

    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch
    fun pause(id: Int): Fetch
    fun resume(id: Int): Fetch
    fun retry(id: Int): Fetch
    fun cancel(id: Int): Fetch
    fun remove(id: Int): Fetch
    fun delete(id: Int): Fetch
    fun removeAll(): Fetch
    fun deleteAll(): Fetch
    fun getDownloads(func: Func<List<Download>>): Fetch
    fun addListener(listener: FetchListener): Fetch
    fun removeListener(listener: FetchListener): Fetch
    fun close()

    companion object Impl {
        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration): Fetch = FetchImpl(fetchConfiguration)
    }
}
