/*
 * Starts and stops the LAN gamepad server on one looper thread: callers post MSG_START or
 * MSG_STOP, and handleMessage runs start or stop one at a time, so the two never overlap. start
 * sets up the shared bootstrap once, binds PORT and hooks the listening channel so that each
 * accepted connection joins clients. stop closes the listening channel, then every client, and
 * puts VGamepadServer.state back to 0 so a later start can run.
 */
package com.valranex.common.gamepad

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import com.valranex.common.extension.logger
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.group.DefaultChannelGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.util.concurrent.GlobalEventExecutor

/**
 * Runs the start and stop of [VGamepadServer] on its own thread, so binding the port never blocks
 * the caller. [VGamepadServer.state]: 0 stopped, 1 starting, 2 running.
 */
class ServiceHandler : Handler(HandlerThread("VGamepadServer").apply { start() }.looper) {

    private var serverChannel: Channel? = null

    /** Accepted connections, closed together on stop. */
    private val clients = DefaultChannelGroup(GlobalEventExecutor.INSTANCE)

    // Messages are handled in order on the HandlerThread, so a stop posted during a start waits
    // until the bind has finished; other what values are ignored.
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_START -> start()
            MSG_STOP -> stop()
        }
    }

    private fun start() {
        // A repeated MSG_START while the server is already running returns here.
        if (VGamepadServer.state != 0) return
        VGamepadServer.state = 1
        try {
            val server = VGamepadServer.serverLazy
            // The bootstrap is shared and can be configured once; its event loops serve every later start.
            if (server.config().group() == null) {
                server.group(NioEventLoopGroup(1), NioEventLoopGroup())
                    .channel(NioServerSocketChannel::class.java)
                    .childHandler(ProtocolChannelInitializer())
            }
            // sync blocks this thread until the bind completes and rethrows a bind failure, such
            // as the port already being in use, into the catch below.
            val channel = server.bind(PORT).sync().channel()
            serverChannel = channel
            // On the listening channel each message read is a newly accepted child channel; it is
            // put in clients and then passed on, so the bootstrap still sets it up.
            channel.pipeline().addFirst(object : ChannelInboundHandlerAdapter() {
                override fun channelRead(ctx: ChannelHandlerContext, msg: Any) {
                    clients.add(msg as Channel)
                    ctx.fireChannelRead(msg)
                }
            })
            VGamepadServer.state = 2
            logger().log(Log.INFO, "server started. port $PORT")
        } catch (e: Exception) {
            // Back to 0 so a later MSG_START can try again.
            VGamepadServer.state = 0
            logger().log(Log.ERROR, "server start fail. $e")
        }
    }

    private fun stop() {
        if (VGamepadServer.state != 2) return
        serverChannel?.close()?.syncUninterruptibly()
        serverChannel = null
        // DefaultChannelGroup drops channels once they close, so this reaches only the connections
        // that are still open.
        clients.close().awaitUninterruptibly()
        VGamepadServer.state = 0
        logger().log(Log.INFO, "server stopped")
    }

    companion object {
        const val MSG_START = 1
        const val MSG_STOP = 2

        /** The port the join page is given in its QR code (PortsAutoSizeActivity). */
        const val PORT = 20241
    }
}
