/*
 * Exposes the core channel's file listing for one core name as a suspending call.
 */
package com.valranex.common.utils

class CoreItemsFetcher(val coreName: String) {
    suspend operator fun invoke() =
        ChannelUtils.channelCore.listCoreFiles(
            coreName
        )
}
