/*
 * Runs a Netty HTTP server in which every accepted connection gets its own pipeline.
 * HttpServerCodec parses bytes into HTTP objects, HttpObjectAggregator joins them into one full
 * request, and a new DownloadHandler answers it from fileInfos and reports to listener. start and
 * stop share bossGroup, workerGroup and channel, so stop releases whatever start created.
 */
package com.zenverex.fileserver.lib

import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec

/**
 * HTTP server on [port] that offers [fileInfos] (GET /files lists them, GET /download/<id> sends
 * one) and reports transfers to [listener].
 */
class FileServer(
    private val fileInfos: List<FileInfo<*>>,
    private val listener: DownloadListener?,
    val port: Int
) {
    private var bossGroup: EventLoopGroup? = null
    private var workerGroup: EventLoopGroup? = null
    private var channel: Channel? = null

    /**
     * Binds the port; false when it can't be bound.
     */
    fun start(): Boolean {
        // One boss thread accepts connections, and the worker group does the reads and writes.
        val boss = NioEventLoopGroup(1)
        val worker = NioEventLoopGroup()
        bossGroup = boss
        workerGroup = worker
        return try {
            // sync() blocks until the bind finishes and rethrows a bind failure, such as a port
            // already in use; the catch then frees the groups through stop and returns false.
            channel = ServerBootstrap()
                .group(boss, worker)
                .channel(NioServerSocketChannel::class.java)
                .childHandler(object : ChannelInitializer<SocketChannel>() {
                    // Runs once for each accepted channel, so no handler state is shared between
                    // connections. The aggregator caps a request at 1024 * 1024 = 1,048,576 bytes.
                    override fun initChannel(ch: SocketChannel) {
                        ch.pipeline()
                            .addLast(HttpServerCodec())
                            .addLast(HttpObjectAggregator(1024 * 1024))
                            .addLast(DownloadHandler(fileInfos, listener))
                    }
                })
                .bind(port).sync().channel()
            true
        } catch (e: Exception) {
            stop()
            false
        }
    }

    fun stop() {
        channel?.close()
        channel = null
        // shutdownGracefully returns at once and the groups wind down in the background. Calling
        // stop a second time finds null fields and does nothing.
        bossGroup?.shutdownGracefully()
        workerGroup?.shutdownGracefully()
        bossGroup = null
        workerGroup = null
    }
}
