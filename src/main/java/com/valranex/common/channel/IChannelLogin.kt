/*
 * Declares channel login: state check, login with success and optional cancel callbacks, async
 * login delivering JSON or error, and logout.
 */
package com.valranex.common.channel

import com.valranex.common.entities.UserInfo
import org.json.JSONObject

interface IChannelLogin {
    fun isLoggedIn(): Boolean
    fun login(successCallback: ((UserInfo?) -> Unit)?, cancelCallback: (() -> Unit)? = null)
    fun loginAsync(
        successCallback: (JSONObject) -> Unit,
        errCallback: () -> Unit
    )
    fun logout(logoutConsumer: (() -> Unit)? = null)
}
