package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IChannelLogin
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.extension.startActivity
import org.greenrobot.eventbus.EventBus

@AutoService(IChannelLogin::class)
open class ChannelLogin : IChannelLogin {
    override fun login(success: (() -> Unit)?) {
        ChannelUtils.channelUser.login()
        // The event is posted right after login() returns, with 0 as its argument.
        EventBus.getDefault().post(Events.VipInfoChanged(0))
        success?.invoke()
    }

    override fun isLoggedIn(): Boolean {
        // This always returns false, whatever state the channel user is in.
        return false
    }

    override fun loginAsync(success: ((Any?) -> Unit)?, failed: (() -> Unit)?) {
        ChannelUtils.channelUser.loginAsync()
        // failed is always invoked and success never is, whatever loginAsync() does.
        failed?.invoke()
    }

    override fun openVip() {
        startActivity(OpenVipActivity::class.java, null)
    }
}
