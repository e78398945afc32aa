/*
 * Gives each new connection a pipeline holding only ProtocolSelectorDecoder, which later adds the
 * real handlers; the cast requires a SocketChannel.
 */
package com.valranex.common.gamepad

import com.valranex.common.gamepad.handler.ProtocolSelectorDecoder
import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.SocketChannel

class ProtocolChannelInitializer : ChannelInitializer<Channel>() {

    override fun initChannel(ch: Channel) {
        // 初始化通道
        val socketChanel = ch as SocketChannel
        socketChanel.pipeline()
            .addLast(ProtocolSelectorDecoder())
    }
}
