/*
 * Hands every user event, including those raised by the IdleStateHandler placed before it, on to
 * the next inbound handler.
 */
package com.valranex.common.gamepad.handler

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.timeout.IdleStateHandler

class HeartBeatHandler : ChannelInboundHandlerAdapter() {

    override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any?) {
        super.userEventTriggered(ctx, evt)
        if (evt is IdleStateHandler) {
        }
    }

}
