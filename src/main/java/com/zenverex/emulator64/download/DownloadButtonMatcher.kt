package com.zenverex.emulator64.download

import com.zenverex.emulator64.view.DlButton

/**
 * kind 0: removes the listeners bound to [button] from a list and reports whether the list is now empty;
 * any other kind: tells whether a single listener is bound to [button].
 */
class DownloadButtonMatcher(
    private val button: DlButton,
    private val kind: Int,
) : (Any?) -> Boolean {

    /**
     * Matches by equality of the listener's bound button with the one given at construction.
     */
    private fun downloadListenerPredicate(listener: DlMgr.DownloadListener): Boolean {
        return listener.views.button == button
    }

    private fun listenersPredicate(list: MutableList<DlMgr.DownloadListener>): Boolean {
        // Mutates the caller's list in place; a list holding only matching listeners ends up empty
        // and yields true.
        list.removeIf { downloadListenerPredicate(it) }
        return list.isEmpty()
    }

    override fun invoke(item: Any?): Boolean {
        return when (kind) {
            // The item type must fit the kind, otherwise the unchecked cast fails.
            0 -> listenersPredicate(item as MutableList<DlMgr.DownloadListener>)
            else -> downloadListenerPredicate(item as DlMgr.DownloadListener)
        }
    }
}
