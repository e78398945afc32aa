package com.valranex.common.permission

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Scope of the actions run after a permission grant; it lives as long as the process (main thread).
 */
object PermissionScope : CoroutineScope by MainScope()
