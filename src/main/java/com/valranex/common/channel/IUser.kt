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
}
