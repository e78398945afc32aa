/*
 * Holds seven payment request strings; the backticks allow the keyword package as a property name.
 */
package com.zenverex.emulator64.entities

data class WeChatReqParam(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val timestamp: String,
    val noncestr: String,
    val `package`: String,
    val sign: String
)
