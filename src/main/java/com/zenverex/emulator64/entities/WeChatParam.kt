/*
 * Nests one WeChatReqParam under a params field, adding one object level.
 */
package com.zenverex.emulator64.entities

data class WeChatParam(
    val params: WeChatReqParam
)
