/*
 * Handler for binary WebSocket frames, whose payload buffer is unwrapped with content() and fed to
 * the base class's byte accumulation.
 */
package unnamed

import com.valranex.common.gamepad.handler.MsgListener
import io.netty.buffer.ByteBuf
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame

class WSHandler(listener: MsgListener, protocol: MsgListener.PROTOCOL) : BaseHandler<BinaryWebSocketFrame>(listener, protocol) {
	override fun toBuf(o: Any?): ByteBuf {
		return (o as BinaryWebSocketFrame).content()
	}
}
