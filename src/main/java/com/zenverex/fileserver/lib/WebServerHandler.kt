/*
 * Serves static files from rootDir in reply to GET requests that have already been aggregated into
 * a FullHttpRequest. The URI is decoded and mapped onto rootDir, and paths with dot segments are
 * refused. Files that are missing, hidden or not regular files also get failure replies. A good
 * file is sent as a response head, a DefaultFileRegion and an empty last content, in that order.
 * Every failure goes through sendFailure, which reads the stored request to decide about
 * keep-alive and closing.
 */
package com.zenverex.fileserver.lib

import android.webkit.MimeTypeMap

import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelProgressiveFuture
import io.netty.channel.ChannelProgressiveFutureListener
import io.netty.channel.DefaultFileRegion
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.DefaultHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponse
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.LastHttpContent
import io.netty.util.CharsetUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

internal class WebServerHandler(private val rootDir: String) :
    SimpleChannelInboundHandler<FullHttpRequest>() {
    /**
     * Kept so that sendFailure and exceptionCaught can check the request's keep-alive setting and
     * HTTP version.
     */
    private var request: FullHttpRequest? = null

    public override fun channelRead0(context: ChannelHandlerContext, msg: FullHttpRequest) {
        request = msg

        // A request the HTTP decoder could not parse is marked as failed here.
        if (!request!!.decoderResult().isSuccess) {
            sendFailure(context, HttpResponseStatus.BAD_REQUEST)
        } else if (request!!.method() != HttpMethod.GET) {
            sendFailure(context, HttpResponseStatus.METHOD_NOT_ALLOWED)
        } else {
            val isKeepAlive = HttpUtil.isKeepAlive(request)
            val uri = request!!.uri()
            val path: String
            try {
                path = URLDecoder.decode(uri, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is a required charset on every JVM, so this branch is not expected to run.
                throw Error(e)
            }
            var file: File? = null
            // A path that does not start with '/' leaves file null, which leads to a 403 reply.
            if (path.isNotEmpty() && path.get(0) == '/') {
                var uri2 = path.replace('/', File.separatorChar);

                // A directory request such as "/docs/" is served as "/docs/index.html".
                if (uri2.endsWith("/")) {
                    uri2 += "index.html"
                }

                // Rejects any path with a segment that starts or ends with '.', such as "/../x",
                // "/a/.hidden" or "/file.", so the path cannot climb out of rootDir.
                if (!(uri2.contains(File.separator + '.')
                            || uri2.contains("." + File.separator)
                            || uri2.startsWith(".")
                            || uri2.endsWith(".")
                            || FORBIDDEN_PATTERN.matcher(uri2).matches()
                            ))
                {
                    // java.io.File treats the leading separator in the child as part of a path
                    // under rootDir.
                    file = File(rootDir, uri2)
                }
            }


            if (file == null) {
                sendFailure(context, HttpResponseStatus.FORBIDDEN)
            } else {
                // Hidden files, such as names starting with '.' on Unix, are reported as not found
                // rather than forbidden.
                if (file.isHidden || !file.exists()) {
                    sendFailure(context, HttpResponseStatus.NOT_FOUND)
                } else {
                    if (!file.isFile) {
                        sendFailure(context, HttpResponseStatus.FORBIDDEN)
                    } else {
                        val raf: RandomAccessFile
                        try {
                            // The file can disappear between the exists check and this open.
                            raf = RandomAccessFile(file, "r")
                        } catch (e: FileNotFoundException) {
                            sendFailure(context, HttpResponseStatus.NOT_FOUND)
                            return
                        }

                        val fileLength = raf.length()
                        val response: HttpResponse =
                            DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK)
                        HttpUtil.setContentLength(response, fileLength)

                        // Looks the type up from the extension, so "html" gives text/html. An
                        // unknown extension gives null and falls back to octet-stream.
                        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)

                        response.headers()[HttpHeaderNames.CONTENT_TYPE] = mime ?: HttpHeaderValues.APPLICATION_OCTET_STREAM
                        if (!isKeepAlive) {
                            response.headers()[HttpHeaderNames.CONNECTION] = HttpHeaderValues.CLOSE
                        } else {
                            response.headers()[HttpHeaderNames.CONNECTION] =
                                HttpHeaderValues.KEEP_ALIVE
                        }

                        // Only queued here. The flush at the end sends the head, the file region
                        // and the last content together, in order.
                        context.write(response)
                        val sendFileFuture = context.write(
                            DefaultFileRegion(raf.channel, 0L, fileLength),
                            context.newProgressivePromise()
                        )
                        val lastContentFuture =
                            context.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT)
                        // Only logs progress to stderr. A negative total means the size is
                        // unknown.
                        sendFileFuture.addListener(object : ChannelProgressiveFutureListener {
                            public override fun operationComplete(future: ChannelProgressiveFuture) {
                                val cf = future
                                System.err.println(cf.channel().toString() + " Transfer complete.")
                            }

                            public override fun operationProgressed(
                                future: ChannelProgressiveFuture,
                                progress: Long,
                                total: Long
                            ) {
                                val cf = future
                                if (total < 0L) {
                                    System.err.println(cf.channel().toString() + " Transfer progress: " + progress)
                                } else {
                                    System.err.println(
                                        cf.channel().toString() + " Transfer progress: " + progress + " / " + total
                                    )
                                }
                            }
                        })
                        if (!isKeepAlive) {
                            // Closes the connection only after the last content has been written.
                            lastContentFuture.addListener(ChannelFutureListener.CLOSE)
                        }
                    }
                }
            }
        }
    }

    public override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        cause.printStackTrace()
        // Sends a 500 reply only while the channel is still open.
        if (ctx.channel().isActive) {
            sendFailure(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR)
        }
    }

    /**
     * The body reads, for example, "Failure: 404 Not Found\r\n", and its Content-Length is taken
     * from the encoded bytes.
     */
    fun sendFailure(context: ChannelHandlerContext, status: HttpResponseStatus) {
        val response =
            DefaultFullHttpResponse(
                HttpVersion.HTTP_1_1,
                status,
                Unpooled.copiedBuffer("Failure: " + status.toString() + "\r\n", CharsetUtil.UTF_8)
            )
        response.headers()[HttpHeaderNames.CONTENT_TYPE] = "text/plain; charset=UTF-8"
        val keepAlive = HttpUtil.isKeepAlive(request)
        HttpUtil.setContentLength(response, response.content().readableBytes().toLong())
        if (!keepAlive) {
            response.headers()[HttpHeaderNames.CONNECTION] = HttpHeaderValues.CLOSE
        } else if (request?.protocolVersion() == HttpVersion.HTTP_1_0) {
            response.headers()[HttpHeaderNames.CONNECTION] = HttpHeaderValues.KEEP_ALIVE
        }

        val flushPromise = context.writeAndFlush(response)
        if (!keepAlive) {
            flushPromise.addListener(ChannelFutureListener.CLOSE)
        }
    }

    companion object {
        val FORBIDDEN_PATTERN: Pattern = Pattern.compile("")
    }
}
