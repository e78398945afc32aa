package com.valranex.common.channel

import com.valranex.common.entities.UserInfo

interface IUser {
    fun getUserInfo(): UserInfo
    fun isVip(): Boolean
    fun isGuest(): Boolean
    fun isLoggedIn(): Boolean

    /**
     * Unlike IChannelApp.refreshUser, this is not suspending and returns nothing.
     */
    fun refresh()
    fun clearUser()

    /** Whether archive rows whose files are gone are removed at start (ArchiveUtils.trimDb). */
    fun isTrimDbEnabled(): Boolean

    /** Whether the auto-save slots (101..105) are listed as archives. */
    fun isAutoSaveEnabled(): Boolean
}
