/*
 * Runs a confirmed dialog action in the background, chosen by actionType. 0 deletes the Archive
 * target through Coroutine.async, and any other value starts a download tip task for a DlGame on
 * the IO dispatcher. Both target and callback are cast to match the chosen type.
 */
package com.valranex.common.utils

import android.content.DialogInterface
import com.valranex.common.db.table.Archive
import com.valranex.common.db.table.DlGame
import com.valranex.common.utils.coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmDialogListener(
    private val target: Any,
    private val callback: () -> Unit,
    private val actionType: Int,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        when (actionType) {
            0 -> Coroutine.async {
                DeleteArchiveTask(target as Archive, callback).run()
            }
            else -> CoroutineScope(Dispatchers.IO).launch {
                // Here callback must really be a LazyValueProvider. Any other lambda makes this
                // cast throw inside the launched coroutine.
                TipDownloadTask(target as DlGame, callback as LazyValueProvider).run()
            }
        }
    }
}
