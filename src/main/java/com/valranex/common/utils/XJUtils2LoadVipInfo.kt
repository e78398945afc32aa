/*
 * Takes a UserVipInfo and only reads ChannelUtils.channelApp.
 */
package com.valranex.common.utils

import com.valranex.common.entities.UserVipInfo

suspend fun loadVipInfo(info: UserVipInfo) {
    ChannelUtils.channelApp
}
