/*
 * Looks at the first bytes of a new connection to choose WebSocket or raw TCP handling. It then
 * appends the matching handler chain and removes itself, so it decides only once per channel.
 */
package com.valranex.common.gamepad.handler

import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.ByteToMessageDecoder
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.handler.timeout.IdleStateHandler
import unnamed.TCPHandler
import unnamed.WSHandler

class ProtocolSelectorDecoder : ByteToMessageDecoder() {

    override fun decode(ctx: ChannelHandlerContext, buf: ByteBuf, list: MutableList<Any>) {

        val read = ByteArray(buf.readableBytes())
        // Copies from absolute index 0 and leaves the reader index unchanged, so the bytes stay in
        // the buffer for the handlers added below.
        buf.getBytes(0, read)
        val msg = String(read)
        // An HTTP request line such as "GET /ws HTTP/1.1" matches here. Any other first read is
        // treated as TCP, including one that ends before "GET /" arrives.
        if (msg.contains("GET /")) {
            // websocket协议处理
            ctx.pipeline()
                .addLast(HttpServerCodec())
                .addLast(ChunkedWriteHandler())
                .addLast(HttpObjectAggregator(64 * 1024))
                .addLast(IdleStateHandler(80, 0, 0))
                .addLast(HeartBeatHandler())
                .addLast(WebSocketServerProtocolHandler("/ws"))
                .addLast(WSHandler(MsgListener(), MsgListener.PROTOCOL.WEBSOCKET))
        } else {
            // tcp协议处理
            ctx.pipeline()
                .addLast(IdleStateHandler(80, 0, 0))
                .addLast(HeartBeatHandler())
                .addLast(TCPHandler(MsgListener(), MsgListener.PROTOCOL.TCP))
        }
        // On removal, ByteToMessageDecoder passes its unread bytes on to the new handlers, so the
        // first message still reaches them.
        ctx.pipeline().remove(ProtocolSelectorDecoder::class.java)
    }

    companion object

}
