/*
 * Holds the file-access permission group, built on first read and containing only
 * MANAGE_EXTERNAL_STORAGE.
 */
package com.zenverex.emulator64.utils

import com.hjq.permissions.Permission

object Permissions {
    object Group {
        val permissions: Array<String> by lazy {
            arrayOf(
                Permission.MANAGE_EXTERNAL_STORAGE,
            )
        }
    }
}
