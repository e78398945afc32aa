/*
 * Serves files over HTTP, with one handler instance per connection. channelActive registers the
 * channel in SessionHelper.map under its remote address; channelInactive removes it and reports an
 * error unless the channel was marked as a normal disconnect. Each full request goes through
 * handleRequest: GET /download/<id> streams the matching fileInfos entry, honouring a Range
 * header; GET /files replies with fileInfos; POST /callback notifies the listener. Other GET paths
 * go on to the next handler. Progress, completion and errors go to the optional listener.
 */
package com.zenverex.fileserver.lib

import android.text.TextUtils
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelProgressiveFuture
import io.netty.channel.ChannelProgressiveFutureListener
import io.netty.channel.DefaultFileRegion
import io.netty.handler.codec.http.DefaultHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.LastHttpContent
import io.netty.util.CharsetUtil
import io.netty.util.ReferenceCountUtil
import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.net.URLEncoder

class DownloadHandler(
    val fileInfos: List<FileInfo<*>>,
    val listener: DownloadListener?
) : ChannelInboundHandlerAdapter() {
    /**
     * Reset to true for each request; handleRequest clears it only for an unmatched GET, so
     * channelRead hands that request on instead of releasing it.
     */
    private var releaseOnFinish = true
    /**
     * Set in channelActive and read in channelInactive, so it relies on the channel having become
     * active first.
     */
    private lateinit var address: InetSocketAddress
    /**
     * Id from the latest download request, kept so a later disconnect error can name it; stays
     * null until a request with a numeric id arrives.
     */
    private var fileId: Int? = null

    override fun channelActive(ctx: ChannelHandlerContext) {
        super.channelActive(ctx)
        val address = ctx.channel().remoteAddress() as InetSocketAddress
        this.address = address
        SessionHelper.map[address] = ctx.channel()
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        super.channelInactive(ctx)
        SessionHelper.map.remove(address)
        ctx.channel().let {
            // An unset attribute counts as passive, so only channels explicitly marked true skip
            // the error callback.
            if (it.attr(NettyUtil.normalDisconnect).get() != true) {
                listener?.onError(
                    address,
                    fileId,
                    "passive disconnect"
                )
            }
        }
    }

    override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
        if (msg is FullHttpRequest) {
            releaseOnFinish = true
            try {
                ctx.handleRequest(msg)
            } finally {
                if (releaseOnFinish) {
                    ReferenceCountUtil.release(msg)
                } else {
                    super.channelRead(ctx, msg)
                }
            }
        } else {
            super.channelRead(ctx, msg)
        }
    }

    private fun ChannelHandlerContext.handleRequest(request: FullHttpRequest) {
        val uri = request.uri()
        val address = channel().remoteAddress() as InetSocketAddress
        when (request.method()) {
            HttpMethod.GET -> {
                when {
                    // Prefix match, so "/download/12" lands here; any exception from fireDownload,
                    // such as the file failing to open, becomes a 500 reply.
                    uri.startsWith("/download") -> {
                        try {
                            fireDownload(request)
                        } catch (e: Exception) {
                            sendError(
                                HttpResponseStatus.INTERNAL_SERVER_ERROR,
                                address,
                                null,
                                e.message
                            )
                        }
                    }
                    // Exact match, so "/files?x=1" is not served here and goes on to the next
                    // handler.
                    uri == "/files" -> {
                        NettyUtil.ok(this, fileInfos)
                    }
                    // not handled here: hand the request on to the next handler
                    else -> releaseOnFinish = false
                }
            }
            HttpMethod.POST -> {
                when (uri) {
                    "/callback" -> {
                        val content = request.content()
                        val estring = content.toString(CharsetUtil.UTF_8)
                        listener?.onCallback(address)
                        NettyUtil.ok(this, null)
                    }
                    else -> sendError(
                        HttpResponseStatus.BAD_REQUEST,
                        address
                    )
                }
            }
            else -> sendError(HttpResponseStatus.METHOD_NOT_ALLOWED, address)
        }
    }

    private fun ChannelHandlerContext.fireDownload(request: FullHttpRequest) {
        val uri = request.uri()
        // "/download/12" splits into "", "download" and "12", and the last piece is the id;
        // "/download/12?x=1" ends in "12?x=1", which fails the digit check and gets a 400.
        val uris = uri.split("/".toRegex())
        val idStr = uris.lastOrNull()
        if (idStr == null || !TextUtils.isDigitsOnly(idStr)) {
            sendError(
                HttpResponseStatus.BAD_REQUEST,
                address,
                null,
                "id is null"
            )
            return
        }
        fileId = idStr.toInt()
        // Searching from the end means that when several entries share an id, the last one in the
        // list is served.
        val fileInfo = fileInfos
            .asReversed()
            .firstOrNull { it.id == fileId }
        if (fileInfo == null) {
            sendError(
                HttpResponseStatus.BAD_REQUEST,
                address,
                fileId,
                "no file information for this id: $fileId"
            )
            return
        }

        val file = File(fileInfo.dir, fileInfo.filename)
        if (!file.exists()) {
            sendError(
                HttpResponseStatus.BAD_REQUEST,
                address,
                fileId,
                "file don't exist: ${fileInfo.filename}"
            )
            return
        }
        val raf = RandomAccessFile(file, "r")
        val fileLength = raf.length()
        // Without a Range header the whole file is sent, e.g. a 1000-byte file gives start 0 and
        // end 999.
        var start = 0L
        var end = fileLength - 1
        val response = DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK)
        HttpUtil.setContentLength(response, fileLength)
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, HttpHeaderValues.APPLICATION_OCTET_STREAM)
        response.headers().add(
            HttpHeaderNames.CONTENT_DISPOSITION, "attachment; filename=\"${ URLEncoder.encode(file.name, "UTF-8")  }\""
        )
        // 支持断点续传
        val range = request.headers().get(HttpHeaderNames.RANGE)
        if (range != null) {
            // Skips the six characters of "bytes=", e.g. "bytes=100-" gives start 100 and end the
            // last byte of the file.
            val ranges = range.substring(6).split("-")
            start = ranges[0].toLong()
            end = if (ranges.size > 1 && ranges[1].isNotEmpty()) {
                ranges[1].toLong()
            } else file.length() - 1
            // end is inclusive, so the region below covers end - start + 1 bytes; an end at the file
            // length stands for the last byte.
            if (end == file.length()) end = file.length() - 1
            // E.g. for a 1000-byte file, "bytes=900-1200" ends past the last byte and gets a 416
            // reply.
            if (start > file.length() || end >= file.length() || start > end) {
                sendError(
                    HttpResponseStatus.REQUESTED_RANGE_NOT_SATISFIABLE,
                    address,
                    fileId
                )
                return
            }
            // The reply becomes a partial response carrying only the requested range.
            response.setStatus(HttpResponseStatus.PARTIAL_CONTENT)
            // E.g. "bytes=100-" on a 1000-byte file gives Content-Length 900 and Content-Range
            // "bytes 100-999/1000".
            HttpUtil.setContentLength(response, end - start + 1)
            response.headers().set(HttpHeaderNames.CONTENT_RANGE, "bytes $start-$end/${file.length()}")
        }
        // The non-null assertions hold because fileId was set from the parsed id above.
        listener?.onDownloadStart(address,fileId!!)
        // Headers are written first and the file region follows as the body; neither is flushed
        // until the last-content write below.
        write(response)
        write(
            DefaultFileRegion(raf.channel, start, end - start + 1),
            newProgressivePromise()
        ).addListener(object : ChannelProgressiveFutureListener {
            override fun operationProgressed(
                future: ChannelProgressiveFuture,
                progress: Long,
                total: Long
            ) {
                listener?.onProgress(address, fileId!!, progress, total)
            }

            override fun operationComplete(future: ChannelProgressiveFuture) {
                // Called when the region write finishes, whether it succeeded or failed.
                listener?.onDownloadComplete(address,fileId!!)
            }
        })
        // Flushing the last content sends everything queued; the CLOSE listener then closes the
        // connection, so each connection serves at most one download.
        writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT).addListener(ChannelFutureListener.CLOSE)
    }

    /**
     * Replies through NettyUtil.sendError and forwards the reason it reports to listener.onError,
     * together with the client address and file id, where the id may be null.
     */
    private fun ChannelHandlerContext.sendError(
        status: HttpResponseStatus,
        address: InetSocketAddress,
        id: Int? = null,
        msg: Any? = null
    ) {
        NettyUtil.sendError(this, status, msg) { reason ->
            listener?.onError(address, id, reason)
        }
    }
}
