package com.valranex.common.permission

import com.hjq.permissions.OnPermissionDescription

/**
 * Description handed to every XXPermissions request of PermissionHelper; it keeps the library's
 * default handling.
 */
class PermissionDescription : OnPermissionDescription
