package com.valranex.common.permission

import com.hjq.permissions.OnPermissionInterceptor

/**
 * Interceptor handed to every XXPermissions request of PermissionHelper; it keeps the library's
 * default handling.
 */
class PermissionInterceptor : OnPermissionInterceptor
