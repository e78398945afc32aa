/*
 * Handles a rename response by running the onSuccess callback; both the scope and the response are
 * ignored.
 */
package com.zenverex.emulator64.vm

import com.valranex.common.entities.BaseResp
import kotlinx.coroutines.CoroutineScope

class ArchiveViewModelOnArchiveRenameClicked12(
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        resp: BaseResp<Void>
    ) {
        onSuccess()
    }
}
