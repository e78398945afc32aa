/*
 * Groups the message payload types in one object; each is a data class, so two events with equal
 * fields compare equal.
 */
package com.valranex.common.utils

object Events {
    data class HasDownloading(val number: Int)
    data class DlGameAdded(val gameId: String)
    data class DlGameRemoved(val gameId: String?)
    data class UsbDeviceChanged(val has: Boolean)
    data class ArchiveShared(val position: Int? = null)
    /**
     * Types with a nullable ignore field default it to null, so they can be created with no
     * arguments.
     */
    data class ArchiveBackupChanged(val ignore: Int? = null)
    data class CheatsShareChanged(val ignore: Int? = null)
    data class RootPathChanged(val ignore: Int? = null)
    data class UserInfoChanged(val ignore: Int? = null)
    data class VipInfoChanged(val status: Int)
    data class JoySticksChanged(val ignore: Int? = null)
}
