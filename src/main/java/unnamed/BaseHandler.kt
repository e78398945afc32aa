/*
 * Base Netty inbound handler that gives a MsgListener one buffer of earlier unconsumed bytes
 * followed by each new message, so data split across reads can be reassembled. Subclasses only
 * convert messages via toBuf. Going inactive removes the channel's joystick and releases the
 * leftover buffer.
 */
package unnamed

import android.os.RemoteException
import android.util.Log
import com.valranex.common.extension.logger
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.gamepad.handler.MsgListener
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler

abstract class BaseHandler<MsgType>(val listener: MsgListener, protocol: MsgListener.PROTOCOL) : SimpleChannelInboundHandler<MsgType>() {
	init {
		this.listener.protocol = protocol
		logger(this).log(Log.INFO, "protocol. $protocol")
	}

	@Throws(Exception::class)
	final override fun channelActive(ctx: ChannelHandlerContext) {
		super.channelActive(ctx)
		logger(this.listener).log(Log.INFO, "channel active. " + MsgListener.describe(ctx))
	}

	@Throws(Exception::class)
	final override fun channelInactive(ctx: ChannelHandlerContext) {
		super.channelInactive(ctx)
		logger(this.listener).log(Log.INFO, "channel inactive. " + MsgListener.describe(ctx))
		val channelId = MsgListener.channelId(ctx)
		JoyStickManager2.removeJoyStick(channelId)
		try {
			// Release failures are ignored so channel shutdown still completes.
			this.listener.buffer.value.release()
		} catch (e: Exception) {
		}
	}

	abstract fun toBuf(o: Any?): ByteBuf

	/** Appends the incoming bytes to the leftover buffer and keeps whatever the listener did not consume. */
	@Throws(RemoteException::class)
	final override fun channelRead0(ctx: ChannelHandlerContext, msg: MsgType) {
		val what = this.toBuf(msg)
		val alloc = ByteBufAllocator.DEFAULT
		val bufRef = this.listener.buffer
		val old = bufRef.value
		// For example, 3 leftover bytes plus 10 new bytes allocates a 13-byte buffer.
		val mergeBuf = alloc.buffer(old.readableBytes() + what.readableBytes())
		try {
			mergeBuf.writeBytes(old)
			mergeBuf.writeBytes(what.slice())
			// Cleared only after copying, so only bytes still unread after handleMessage become
			// the new leftover.
			bufRef.value.clear()
			this.listener.handleMessage(ctx, mergeBuf)
			if (mergeBuf.isReadable) {
				bufRef.value.writeBytes(mergeBuf)
			}
		} finally {
			// Released even when handleMessage throws.
			mergeBuf.release()
		}
	}
}
