/*
 * Routes full HTTP requests to handler functions looked up first by HTTP method name and then by
 * URI path. The matched function receives the request itself, and a non-null result is serialized
 * by Gson into the body of a 200 response sent through NettyUtil. A request whose method or path
 * has no entry is passed on to the next handler without being released, so a later handler owns
 * it.
 */
package com.zenverex.fileserver.lib

import com.google.gson.GsonBuilder
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.util.CharsetUtil
import java.net.URI

class ApiServerHandler(val apiList: LinkedHashMap<String, HashMap<String, (param: Any) -> Any?>>) :
    ChannelInboundHandlerAdapter() {

    override fun channelRead(ctx: ChannelHandlerContext, msg: Any?) {
        if (msg is FullHttpRequest) {
            msg.run {
                // Only the path is matched, so "/files?page=2" looks up "/files".
                val path = URI(uri()).path
                apiList[method().name()]?.let {
                    it[path]?.let { api ->
                        try {
                            // An exception thrown here skips the response; the finally block still
                            // releases the request and the exception then propagates.
                            val result = api(msg)
                            // A null result gives a 200 response with an empty body.
                            val json = if (result == null) "" else GsonBuilder().create().toJson(result)
                            NettyUtil.sendResponse(
                                ctx,
                                DefaultFullHttpResponse(
                                    HttpVersion.HTTP_1_1,
                                    HttpResponseStatus.OK,
                                    Unpooled.wrappedBuffer(json.toByteArray(CharsetUtil.UTF_8))
                                )
                            )
                        } finally {
                            // Releasing here means the api function must not keep the request or
                            // its content after it returns.
                            msg.release()
                        }
                    }
                } ?: super.channelRead(ctx, msg)
            }
        } else super.channelRead(ctx, msg)
    }
}
