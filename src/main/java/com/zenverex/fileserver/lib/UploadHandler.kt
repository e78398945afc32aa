/*
 * Receives file uploads sent as POST /upload with an application/octet-stream body and writes them
 * under saveDir. The request head is checked first: the file name from Content-Disposition, the
 * content type and a non-zero Content-Length. A matching request opens a ".cache" file, and each
 * body chunk is written through its FileChannel. On the last chunk the cache file is renamed to
 * the final name and the name is sent back. A non-null tempChannel marks an upload in progress, so
 * the body messages are consumed here and every other message goes on to the next handler. Each
 * connection is registered in SessionHelper.sessions by remote address while it is active.
 */
package com.zenverex.fileserver.lib

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.codec.http.HttpContent
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaderValues
import io.netty.handler.codec.http.HttpMethod
import io.netty.handler.codec.http.HttpObject
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.LastHttpContent
import io.netty.util.ReferenceCountUtil

import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.UUID

/**
 * Holds the state of one connection, so a single upload at a time runs through the tempFile,
 * tempStream and tempChannel fields.
 */
class UploadHandler(private val saveDir: String, private val listener: UploadListener?) : ChannelInboundHandlerAdapter() {
    /**
     * Read from the request head and only compared with zero.
     */
    var contentLength: Long = 0
    var tempFile: File? = null
    var tempStream: FileOutputStream? = null
    var tempChannel: FileChannel? = null
    lateinit var address: InetSocketAddress

    /**
     * Adds up the size of each chunk written to the cache file, and cleanup does not reset it.
     */
    var bytesReceived: Long = 0

    // 文件名
    var fileName = UUID.randomUUID().toString().replace("-","").uppercase()

    /**
     * Reads the upload header first and falls through to the body branch, because one message can
     * be both an HttpRequest and an HttpContent.
     */
    override fun channelRead(ctx: ChannelHandlerContext, msg: Any?) {
        if (msg is HttpObject) {
            if (msg is HttpRequest) {
                // Only the method and path are compared, and the path is case-insensitive:
                // "/UPLOAD" matches, but "/upload?x=1" is passed on.
                if (!(msg.method() == HttpMethod.POST && msg.uri().equals("/upload", true)))
                {
                    super.channelRead(ctx, msg);
                    return;
                }

                // 获取文件名
                val fn = msg.headers()[HttpHeaderNames.CONTENT_DISPOSITION]?.let { value ->
                    val headers = value.split(";").mapNotNull { directive ->
                        val sides = directive.split("=")
                        // Keeps only the "key=value" parts, with the key trimmed: `attachment;
                        // filename="a.txt"` gives ("filename", "\"a.txt\""), and a value that
                        // itself contains '=' is dropped.
                        if (sides.size == 2) sides[0].trim() to sides[1] else null
                    }

                    // If the header has more than one filename, the last one wins.
                    headers.findLast { it.first.equals("filename", ignoreCase = true) }
                        ?.second?.trim('"')
                }?.let {
                    // Percent escapes are decoded after the quotes are stripped, so "a%20b.txt"
                    // becomes "a b.txt".
                    URLDecoder.decode(it, StandardCharsets.UTF_8.name())
                };
                // Both the final name and its ".cache" name must resolve strictly inside saveDir.
                // With no name given, fn is null and the random name is kept.
                if (fn != null && (fn.contains("../") || !isInsideSaveDir(fn) || !isInsideSaveDir("${fn}.cache"))) {
                    // 出错
                    val status = HttpResponseStatus.BAD_REQUEST
                    sendError(ctx, status, "don't contain ../");

                    // The rejected message is not passed on, so it is released here.
                    ReferenceCountUtil.release(msg);
                    return;
                }

                // 获取 Content-Length
                contentLength = HttpUtil.getContentLength(msg, 0L);

                // 必须是 application/octet-stream
                val ct = HttpHeaderValues.APPLICATION_OCTET_STREAM;
                // A missing Content-Type header compares as null and fails Kotlin's nullable
                // equals, so the request is rejected.
                if (!msg.headers().get(HttpHeaderNames.CONTENT_TYPE).equals(ct.toString(), true)) {
                    // 出错
                    val status = HttpResponseStatus.BAD_REQUEST
                    sendError(ctx, status, "must be ${ct}");

                    ReferenceCountUtil.release(msg);
                    return;
                }

                // 文件大小非空
                if (contentLength == 0L) {
                    // 出错
                    val status = HttpResponseStatus.BAD_REQUEST
                    // A request without a Content-Length also lands here, because getContentLength
                    // falls back to 0.
                    sendError(ctx, status, "file size 0");

                    ReferenceCountUtil.release(msg);
                    return;
                }

                if (msg.headers().contains("TAG")) {
                    val tag: String = msg.headers().get("TAG")
                }

                // 获取文件名
                fileName = fn ?: fileName

                // 获得文件
                tempFile = File(saveDir, "${fileName}.cache")
                // Creates any subfolders named in a file such as "a/b.txt", which passed the
                // inside-saveDir check.
                tempFile!!.parentFile?.mkdirs()
                // Opening the stream truncates a ".cache" file left over from an earlier attempt.
                tempStream = tempFile!!.outputStream()
                tempChannel = tempStream!!.channel

                listener?.onStart()
            }

            // For a FullHttpRequest, the body is written in this same call, just after the head
            // has been handled.
            if (tempChannel != null) {
                if (msg is HttpContent) {
                    val bf = msg.content();
                    val size = bf.readableBytes();

                    bf.readBytes(tempChannel!!, size);
                    bytesReceived += size;


                    // 刷新进度
                    listener?.onProgress()

                    if (msg is LastHttpContent) {
                        // 请求结束
                        // 重命名文件
                        val save = File(saveDir, fileName)
                        // Removes any old file with that name first, because renameTo may fail
                        // when the target exists.
                        save.delete()

                        // This is false when the rename fails or when no cache file exists.
                        val saved = tempFile?.renameTo(save) == true
                        // closes the stream; the next request on this connection is not part of this upload
                        cleanup()

                        if (saved) {
                            // 返回文件名
                            NettyUtil.sendSuccess(ctx, fileName)

                            listener?.onComplete()
                        } else {
                            sendError(ctx, HttpResponseStatus.INTERNAL_SERVER_ERROR, "save fail")
                        }
                    }
                }

                // Body messages are used up here and not passed on.
                ReferenceCountUtil.release(msg);
                return;
            }
        }

        super.channelRead(ctx, msg);
    }

    /**
     * Compares canonical paths, so "..", symbolic links and "." are resolved first. With saveDir
     * "/data/up", the name "../x" gives "/data/x", which lacks the prefix "/data/up/", so the
     * result is false. The separator is added so that a sibling such as "/data/up2" is not
     * accepted. A name that resolves to saveDir itself is rejected, and so is one whose canonical
     * path throws.
     */
    private fun isInsideSaveDir(name: String): Boolean {
        return try {
            val base = File(saveDir, ".").canonicalFile
            val target = File(saveDir, name).canonicalFile
            val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
            target != base && target.path.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    private fun sendError(ctx: ChannelHandlerContext, status: HttpResponseStatus, message: String) {
        // The listener's onError runs in the callback given to NettyUtil.sendError.
        NettyUtil.sendError(ctx, status, message) { _ ->
            listener?.onError()
        }
    }

    /**
     * Runs cleanup, so a partly written ".cache" file is deleted when the connection drops.
     */
    override fun channelInactive(ctx: ChannelHandlerContext) {
        super.channelInactive(ctx)
        SessionHelper.sessions.remove(address)
        cleanup()
    }

    override fun channelActive(ctx: ChannelHandlerContext) {
        super.channelActive(ctx)
        // address is lateinit, and it must be set here before channelInactive or exceptionCaught
        // read it.
        val addr = ctx.channel().remoteAddress() as InetSocketAddress
        address = addr
        SessionHelper.sessions.set(address, ctx.channel())
    }

    override fun exceptionCaught(context: ChannelHandlerContext?, cause: Throwable?) {
        super.exceptionCaught(context, cause)

        // Any failure in these steps is swallowed, and the channel is always closed.
        try {
            SessionHelper.sessions.remove(address)
            tempFile?.delete()
            listener?.onError()
        } catch (e: Exception) {
        } finally {
            context?.channel()?.close()
        }
        cleanup()
    }

    /**
     * Closes the channel before its stream, deletes the file, and then clears the fields so that
     * later messages skip the body branch. After a successful rename, tempFile still points to the
     * old ".cache" path, so the saved file is not deleted.
     */
    fun cleanup() {
        tempChannel?.close()
        tempStream?.close()
        tempFile?.delete()
        tempChannel = null
        tempStream = null
        tempFile = null
    }
}
