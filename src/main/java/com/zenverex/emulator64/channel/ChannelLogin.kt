package com.zenverex.emulator64.channel

import com.valranex.common.channel.IChannelLogin
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.extension.launchActivity

@AutoService(IChannelLogin::class)
open class ChannelLogin : IChannelLogin {
    /**
     * This channel never reports a channel login.
     */
    override fun isChannelLogin(): Boolean {
        return false
    }

    override fun openVip() {
        launchActivity(OpenVipActivity::class.java, null)
    }

    override fun login(
        loginSuccess: ((UserInfo?) -> Unit)?,
        loginCancel: (() -> Unit)?
    ) {
        // Starts the login flow and then reports a cancel at once; loginSuccess is never called
        // here.
        ChannelUtils.channelUser.goLogin()
        loginCancel?.invoke()
    }

    override fun logout(logoutConsumer: (() -> Unit)?) {
        // Overwrites the stored user with an empty one before notifying the caller.
        MMKVUtils2.saveUserInfo(UserInfo())
        logoutConsumer?.invoke()
    }
}
