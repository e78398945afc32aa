/*
 * Immutable holder of nine string settings; only shareWbAppKey is nullable, and equality compares
 * all nine fields.
 */
package com.zenverex.emulator64.entities

data class XJRawConf(
    val aliAuthSecret: String,
    val typeSy: String,
    val typeCj: String,
    val shareQqAppId: String,
    val shareQqAppKey: String,
    val shareWbAppKey: String?,
    val shareWxAppId: String,
    val shareWxAppKey: String,
    val umengAppKey: String
)
