/*
 * Handler for raw TCP streams, where each inbound message is already a ByteBuf passed through
 * unchanged.
 */
package unnamed

import com.valranex.common.gamepad.handler.MsgListener
import io.netty.buffer.ByteBuf

class TCPHandler(listener: MsgListener, protocol: MsgListener.PROTOCOL) : BaseHandler<ByteBuf>(listener, protocol) {
	override fun toBuf(o: Any?): ByteBuf {
		return o as ByteBuf
	}
}
