/*
 * Sends the phone number, code and optional password to the bind-mobile HTTP call, passing the
 * code before the password.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.inet.xjHttpService

internal suspend fun BindAccountActivity.bindPhoneNumberRequest(
    phoneNumber: String,
    password: String?,
    code: String
) = xjHttpService().bindMobile(phoneNumber, code, password)
