/*
 * Login channel with no sign-in of its own: isLoggedIn is always false, and login reports the
 * click to the channel region and then calls only the cancel callback, never the success one.
 * logout resets the stored user info before calling its consumer.
 */
package com.zenverex.emulator64.channel

import com.valranex.common.channel.IChannelLogin
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.MMKVUtils2
import com.google.auto.service.AutoService
import com.zenverex.emulator64.activities.OpenVipActivity
import com.zenverex.emulator64.extension.startActivity

@AutoService(IChannelLogin::class)
open class ChannelLogin : com.zenverex.emulator64.channel.commonImpl.ChannelLogin() {
    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun openVip() {
        startActivity(OpenVipActivity::class.java, null)
    }

    override fun login(
        loginSuccess: ((UserInfo?) -> Unit)?,
        loginCancel: (() -> Unit)?
    ) {
        ChannelUtils.channelRegion.onLoginClicked()
        loginCancel?.invoke()
    }

    override fun logout(logoutConsumer: (() -> Unit)?) {
        MMKVUtils2.userInfo = UserInfo()
        logoutConsumer?.invoke()
    }
}
