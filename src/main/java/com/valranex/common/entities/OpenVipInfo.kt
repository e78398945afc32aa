/*
 * Groups a title and a leveltime string with the list of payitems offered under them.
 */
package com.valranex.common.entities

data class OpenVipInfo(
    val title: String,
    val leveltime: String,
    val payitems: List<OpenVipItemInfo>
)
