/*
 * Meant to be added as a scroll listener, as setupLazyLoader does. running starts true, so reports
 * begin at the first idle state even without start(). stop() only silences reports; the listener
 * stays attached.
 */
package com.valranex.common.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the adapter positions on screen each time the list comes to rest. stop() pauses the
 * reports; start() resumes them and reports the rows shown at once.
 */
class LazyLoader(
    private val recyclerView: RecyclerView,
    private val onVisible: (visibleItems: List<Int>, recyclerView: RecyclerView) -> Unit
) : RecyclerView.OnScrollListener() {
    private var running = true

    fun start() {
        running = true
        report()
    }

    fun stop() {
        running = false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) report()
    }

    private fun report() {
        if (!running) return
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager can answer. With any
        // other layout manager no report is made.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION means no rows are laid out, so there is nothing to report.
        if (first == RecyclerView.NO_POSITION) return
        // Until the list is laid out again the rows keep the positions of the data shown before, so
        // only those the adapter still holds are reported (none when it has become empty).
        val last = minOf(layoutManager.findLastVisibleItemPosition(), layoutManager.itemCount - 1)
        if (first > last) return
        onVisible((first..last).toList(), recyclerView)
    }
}

/**
 * Registers the loader but does not call start(). The first report comes with the first idle
 * scroll state, or earlier if start() is called.
 */
fun RecyclerView.setupLazyLoader(onVisible: (visibleItems: List<Int>, recyclerView: RecyclerView) -> Unit): LazyLoader =
    LazyLoader(this, onVisible).also { addOnScrollListener(it) }
