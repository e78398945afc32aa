/*
 * Sends the email, code and optional password to the bind-email HTTP call.
 */
package com.zenverex.emulator64.activities

import com.valranex.common.inet.xjHttpService

internal suspend fun BindAccountActivity.bindEmailRequest(
    email: String,
    password: String?,
    code: String
) = xjHttpService().bindEmail(email, code, password)
