/*
 * Pairs a title and a leveltime string with a non-null list of OpenVipItemInfo entries.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.OpenVipItemInfo

data class OpenVipInfo(val title: String, val leveltime: String, val payitems: List<OpenVipItemInfo>)
