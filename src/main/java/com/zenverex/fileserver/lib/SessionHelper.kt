/*
 * Holds one concurrent map from client address to channel. map returns the same object as
 * sessions, so a change made through either one is seen through both.
 */
package com.zenverex.fileserver.lib

import io.netty.channel.Channel
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * The channels of the clients connected right now, by their address.
 */
object SessionHelper {
    val sessions = ConcurrentHashMap<InetSocketAddress, Channel>()

    val map: MutableMap<InetSocketAddress, Channel>
        get() = sessions
}
