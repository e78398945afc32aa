/*
 * Runs the onComplete callback when invoked; the scope and Unit arguments are ignored.
 */
package com.zenverex.emulator64.vm

import kotlinx.coroutines.CoroutineScope

class ArchiveViewModelOnArchiveRenameClicked14(
    private val onComplete: () -> Unit
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
        t: Unit
    ) {
        onComplete()
    }
}
