/*
 * Passes its arguments unchanged to XJUtils2.openVipIfNeedByGameId and suspends until that call
 * returns.
 */
package com.valranex.common.utils

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.openVipAction(gameId: String, appKey: String, source: String, onDenied: (() -> Unit)) {
    XJUtils2.openVipIfNeedByGameId(gameId, appKey, source, onDenied)
}
