/*
 * Answers user-state questions from the user and VIP records kept in MMKVUtils2, and resets both
 * records on refresh; AutoService registers it as the IUser implementation.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IUser
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.google.auto.service.AutoService

@AutoService(IUser::class)
class ChannelUser : IUser {
    override fun refresh() {
        MMKVUtils2.userInfo = UserInfo()
        MMKVUtils2.vipInfo = UserVipInfo()
    }

    /**
     * Returns true only when uid and ticket are both non-empty; a null or empty value in either
     * gives false.
     */
    override fun isGuest(): Boolean {
        val userInfo = MMKVUtils2.userInfo
        if (userInfo.uid.isNullOrEmpty() || userInfo.ticket.isNullOrEmpty()) {
            return false
        }
        else {
            return true
        }
    }

    /**
     * Gives the same result as isGuest; vipInfo is not read.
     */
    override fun isVip(): Boolean {
        return isGuest()
    }

    override fun isLoggedIn(): Boolean {
        // Needs isGuest() to be true and a VIP status above 1, e.g. status 2 passes and status 1
        // fails.
        return isGuest() && MMKVUtils2.vipInfo.status > 1
    }

    override fun getUserInfo(): UserInfo
        = MMKVUtils2.userInfo

    // Archive rows whose files are gone are always dropped at start.
    override fun isTrimDbEnabled(): Boolean = true

    // The auto-save slots follow the auto-save setting.
    override fun isAutoSaveEnabled(): Boolean = MMKVUtils2.autoSaveState

    /**
     * The stored records are left untouched; this only starts the login flow.
     */
    override fun clearUser() {
        ChannelUtils.channelRegion.onLoginClicked()
    }
}
