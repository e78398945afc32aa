/*
 * Acts as a login channel that never has a signed-in user: isLoggedIn is always false, login
 * notifies the region handler, posts VipInfoChanged(0) and reports success with a null user, and
 * loginAsync notifies the same handler and then fails.
 */
package com.zenverex.emulator64.channel.commonImpl

import com.valranex.common.channel.IChannelLogin
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.Events
import com.google.auto.service.AutoService
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2
import org.json.JSONObject
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.extension.startActivity
import org.greenrobot.eventbus.EventBus

@AutoService(IChannelLogin::class)
open class ChannelLogin : IChannelLogin {
    override fun login(success: ((UserInfo?) -> Unit)?, cancel: (() -> Unit)?) {
        ChannelUtils.channelRegion.onLoginClicked()
        EventBus.getDefault().post(Events.VipInfoChanged(0))
        // Callers' success handlers must accept a null UserInfo.
        success?.invoke(null)
    }

    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun loginAsync(success: (JSONObject) -> Unit, failed: () -> Unit) {
        ChannelUtils.channelRegion.onLoginClicked()
        // failed runs before loginAsync returns, and success is never invoked.
        failed()
    }

    // The stored user is replaced by an empty one.
    override fun logout(logoutConsumer: (() -> Unit)?) {
        MMKVUtils2.userInfo = UserInfo()
        logoutConsumer?.invoke()
    }

    open fun openVip() {
        startActivity(OpenVipActivity::class.java, null)
    }
}
