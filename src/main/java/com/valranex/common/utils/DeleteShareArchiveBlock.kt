/*
 * Touches the HTTP channel of ChannelUtils inside a suspending invoke operator.
 */
package com.valranex.common.utils

class DeleteShareArchiveBlock {
    suspend operator fun invoke() {
        ChannelUtils.channelHttp
        TODO()
    }
}
