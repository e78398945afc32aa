/*
 * Decodes the gamepad protocol for one connection and turns it into input from a remote joystick.
 * handleMessage loops over whole packets, and handleJoin registers the connection with
 * JoyStickManager2 under the negative id from channelId. Key and motion packets then go to
 * JoyStickManager2.remoteService under that same id. The joined flag gates input, so key and
 * motion packets that arrive before a successful join are dropped. Replies go out through send.
 */
package com.valranex.common.gamepad.handler

import android.os.RemoteException
import android.util.Log
import app.netty.listener.JoinFailListener
import app.netty.listener.SendFailListener
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStick2
import com.valranex.common.gamepad.JoyStickManager2
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.util.AttributeKey
import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * One per connection of the LAN gamepad server. BaseHandler hands it the bytes received so far;
 * it reads every whole packet and leaves a partial one in the buffer for the next read.
 *
 * Packet: type (1 byte), payload length (2 bytes, big-endian), payload.
 * - [TYPE_JOIN]: payload is the pad's name (UTF-8). The connection takes a free port as a remote
 *   joystick (negative device id); the answer is a join packet with the port index, or 0xFF when
 *   no port is free, after which the connection is closed.
 * - [TYPE_KEY]: action (1 byte, KeyEvent.ACTION_DOWN/ACTION_UP), key code (2 bytes).
 * - [TYPE_MOTION]: x, y (4-byte floats) of the stick.
 * - [TYPE_HEARTBEAT]: answered with the same packet.
 */
@Suppress("UNCHECKED_CAST")
class MsgListener {

    /**
     * Set by the caller for WebSocket connections; send reads it for every reply, sending a
     * BinaryWebSocketFrame for WEBSOCKET and raw bytes otherwise.
     */
    var protocol = PROTOCOL.TCP

    /** Bytes of a packet not yet complete. */
    val buffer = lazy { Unpooled.buffer() }

    private var joined = false

    @Throws(RemoteException::class)
    fun handleMessage(ctx: ChannelHandlerContext, buf: ByteBuf) {
        // The header is read with absolute gets, which leave readerIndex where it was, so an
        // incomplete packet stays wholly unread: with 5 readable bytes and a length of 10, the
        // method returns and the next call starts again from the same type byte.
        while (buf.readableBytes() >= HEADER_SIZE) {
            val start = buf.readerIndex()
            val type = buf.getUnsignedByte(start).toInt()
            val length = buf.getUnsignedShort(start + 1)
            if (buf.readableBytes() < HEADER_SIZE + length) return
            // readSlice moves readerIndex past the payload, so a payload of an unknown type, or
            // one too short to use, is skipped all the same.
            buf.skipBytes(HEADER_SIZE)
            val payload = buf.readSlice(length)
            when (type) {
                TYPE_JOIN -> handleJoin(ctx, payload.toString(Charsets.UTF_8))
                // Example: the bytes 02 00 03 00 00 60 give length 3, action 0 and key code
                // 0x0060, which is 96.
                TYPE_KEY -> if (joined && length >= 3) {
                    val action = payload.readUnsignedByte().toInt()
                    val keyCode = payload.readUnsignedShort()
                    JoyStickManager2.remoteService?.sendKey(channelId(ctx), keyCode, action)
                }
                TYPE_MOTION -> if (joined && length >= 8) {
                    // readFloat takes 4 big-endian bytes as an IEEE 754 float.
                    val x = payload.readFloat()
                    val y = payload.readFloat()
                    JoyStickManager2.remoteService?.dispatchGenericMotionEvent(channelId(ctx), x, y)
                }
                // The reply is a header only: type 4 and length 0, three bytes in all.
                TYPE_HEARTBEAT -> send(ctx, TYPE_HEARTBEAT, ByteArray(0))
                else -> logger.log(Log.WARN, "unknown message $type. " + describe(ctx))
            }
        }
    }

    private fun handleJoin(ctx: ChannelHandlerContext, name: String) {
        // A second join on a connection that already holds a port is ignored.
        if (joined) return
        val id = channelId(ctx)
        val joyStick = JoyStick2(name.ifBlank { "Remote$id" }, id, 0, 0, "remote-$id")
        joined = JoyStickManager2.addJoyStick(joyStick)
        logger.log(Log.INFO, "handle join. $joyStick, $joined")
        if (joined) {
            // The reply payload is the port index as one byte, taken from the joystick's position
            // in JoyStickManager2.joySticks.
            send(ctx, TYPE_JOIN, byteArrayOf(JoyStickManager2.joySticks.indexOf(joyStick).toByte()))
        } else {
            send(ctx, TYPE_JOIN, byteArrayOf(0xFF.toByte()))
            // The refusal is handed to the channel before the close is requested.
            ctx.close().addListener(JoinFailListener(this) as GenericFutureListener<Future<in Void>>)
        }
    }

    private fun send(ctx: ChannelHandlerContext, type: Int, payload: ByteArray) {
        val buf = Unpooled.buffer(HEADER_SIZE + payload.size)
        // Example: type 1 with payload [2] gives the bytes 01 00 01 02.
        buf.writeByte(type).writeShort(payload.size).writeBytes(payload)
        // The channel releases what it writes; the extra reference is released by SendFailListener
        // when the write fails, else once it is done.
        val msg: Any = if (protocol == PROTOCOL.WEBSOCKET) BinaryWebSocketFrame(buf.retain()) else buf.retain()
        ctx.writeAndFlush(msg).addListener(SendFailListener(buf, this) as GenericFutureListener<Future<in Void>>)
            .addListener { if (it.isSuccess) buf.release() }
    }

    enum class PROTOCOL {
        TCP, WEBSOCKET
    }

    companion object {
        const val TYPE_JOIN = 1
        const val TYPE_KEY = 2
        const val TYPE_MOTION = 3
        const val TYPE_HEARTBEAT = 4
        const val HEADER_SIZE = 3

        private val CHANNEL_ID = AttributeKey.valueOf<Int>("VGamepadChannelId")
        private val nextId = AtomicInteger(-1000)

        /** The device id of the connection's joystick: negative, so JoyStickManager2 treats it as remote. */
        fun channelId(ctx: ChannelHandlerContext): Int {
            val attr = ctx.channel().attr(CHANNEL_ID)
            // setIfAbsent returns the value already there, or null when this call set it, in which
            // case the last get reads the stored id. Ids run -1000, -1001 and so on, one per
            // connection, and the counter is shared by all listeners.
            return attr.get() ?: (attr.setIfAbsent(nextId.getAndDecrement()) ?: attr.get())
        }

        fun describe(ctx: ChannelHandlerContext): String {
            return "${ctx.channel().remoteAddress()} (${channelId(ctx)})"
        }
    }
}
