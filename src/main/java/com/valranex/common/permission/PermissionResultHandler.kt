/*
 * Adapts callbacks for PermissionHelper: GrantedCallback launches a suspend action in
 * PermissionScope, and PermissionResultHandler drops denial details.
 */
package com.valranex.common.permission

import com.hjq.permissions.permission.base.IPermission
import kotlinx.coroutines.launch

fun GrantedCallback(callback: (suspend () -> Unit)?): () -> Unit {
    return {
        PermissionScope.launch {
            callback?.invoke()
        }
    }
}

fun PermissionResultHandler(
    callback: (() -> Unit)?
) = { _: List<IPermission>, _: Boolean ->
    callback?.invoke()
    Unit
}
