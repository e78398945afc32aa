/*
 * Holds one payitem; prices stay strings, and only payurl may be null.
 */
package com.valranex.common.entities

data class OpenVipItemInfo(
    val id: Int,
    val title: String,
    val tag: String,
    val price: String,
    val oldprice: String,
    val iskeep: String,
    val qrcodeurl: String,
    val alipay: Int,
    val wechat: Int,
    val payurl: String?
)
