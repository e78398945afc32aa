/*
 * Turns a handler's result into one JSON HTTP reply per connection. ok and sendError build a
 * BaseResp, and sendJson serializes it with Gson into a UTF-8 buffer. sendResponse then fills in
 * missing headers, marks the channel, and writes the reply with a listener that closes the
 * connection afterwards. No reply keeps the connection open, so each request uses one connection.
 */
package com.zenverex.fileserver.lib

import com.google.gson.GsonBuilder
import com.valranex.common.entities.BaseResp
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.util.AttributeKey
import io.netty.util.CharsetUtil

/**
 * Replies of the file server: a JSON [BaseResp] (status 1 = success, as the app's requests read it; msg, data) as the
 * receiving side reads it, sent and the connection closed. A channel closed this way is marked with [normalDisconnect].
 */
object NettyUtil {
    /**
     * sendResponse sets it before the write, so it is already in place when the CLOSE listener
     * ends the channel.
     */
    val normalDisconnect: AttributeKey<Boolean> = AttributeKey.valueOf("normalDisconnect")

    fun ok(ctx: ChannelHandlerContext, data: Any?) {
        sendJson(ctx, HttpResponseStatus.OK, BaseResp(1, "ok", null, data))
    }

    fun sendSuccess(ctx: ChannelHandlerContext, data: Any?) {
        ok(ctx, data)
    }

    /**
     * Sends [status] with [msg] (or the status' reason phrase) as the reply's msg, then gives that reason to
     * [callback].
     */
    fun sendError(ctx: ChannelHandlerContext, status: HttpResponseStatus, msg: Any?, callback: (String) -> Unit) {
        // With msg null the status phrase is used: NOT_FOUND gives code 404 and msg "Not Found".
        // The callback runs without waiting for the write to finish.
        val reason = msg?.toString() ?: status.reasonPhrase()
        sendJson(ctx, status, BaseResp<Any>(status.code(), reason))
        callback(reason)
    }

    fun sendResponse(ctx: ChannelHandlerContext, response: FullHttpResponse) {
        // A content type the caller set is kept; only a reply without one is labelled JSON.
        if (!response.headers().contains(HttpHeaderNames.CONTENT_TYPE)) {
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_JSON)
        }
        // Content-Length comes from the readable bytes, which for a reply built by sendJson are
        // the whole JSON body.
        HttpUtil.setContentLength(response, response.content().readableBytes().toLong())
        ctx.channel().attr(normalDisconnect).set(true)
        ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
    }

    private fun sendJson(ctx: ChannelHandlerContext, status: HttpResponseStatus, resp: BaseResp<*>) {
        val json = GsonBuilder().create().toJson(resp)
        sendResponse(
            ctx,
            DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(json.toByteArray(CharsetUtil.UTF_8)))
        )
    }
}
