package com.zenverex.emulator64.channel

import com.valranex.common.channel.IUser
import com.valranex.common.entities.UserInfo
import com.valranex.common.entities.UserVipInfo
import com.valranex.common.utils.MMKVUtils2
import com.valranex.common.utils.coroutine.Coroutine
import com.google.auto.service.AutoService
import com.valranex.common.inet.xjHttpService
import com.valranex.common.utils.XJUtils2
import com.zenverex.emulator64.utils.AliAuthHelper

@AutoService(IUser::class)
class ChannelUser : IUser {
    override fun isVip(): Boolean {
        if (!isLoggedIn()) {
            return false
        }
        // Only a status above 1 counts as VIP, and only for a logged-in user.
        return MMKVUtils2.vipInfo.status > 1
    }

    override fun getUserInfo(): UserInfo {
        return MMKVUtils2.userInfo
    }

    override fun clearUser() {
        MMKVUtils2.userInfo = UserInfo()
        // The VIP record is reset with the user so a stale status cannot survive a logout.
        MMKVUtils2.vipInfo = UserVipInfo()
    }

    fun checkLogin(): Boolean {
        return isLoggedIn()
    }

    fun goLogin() {
        // Runs asynchronously; this returns before login finishes.
        Coroutine.execute {
            AliAuthHelper.goLogin()
        }
    }

    // Read by ChannelView.showOpenVipDialog as "signed in" (as commonImpl.ChannelUser has it): true
    // for a signed-in user, who gets the VIP dialog instead of being signed out.
    override fun isGuest(): Boolean = isLoggedIn()

    // Reloads the stored user and VIP state from the server.
    override fun refresh() {
        Coroutine.execute {
            MMKVUtils2.vipInfo = XJUtils2.getVipInfo()
            xjHttpService().userInfo(null).data?.let {
                it.ticket = MMKVUtils2.userInfo.ticket
                MMKVUtils2.userInfo = it
            }
        }
    }

    // Archive rows whose files are gone are always dropped at start.
    override fun isTrimDbEnabled(): Boolean = true

    // The auto-save slots follow the auto-save setting.
    override fun isAutoSaveEnabled(): Boolean = MMKVUtils2.autoSaveState

    override fun isLoggedIn(): Boolean {
        val user = getUserInfo()
        // Both uid and ticket must be non-empty to count as logged in.
        return !user.uid.isNullOrEmpty() && !user.ticket.isNullOrEmpty()
    }
}
