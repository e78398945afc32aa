package com.valranex.common.gamepad

import io.netty.bootstrap.ServerBootstrap

object VGamepadServer {


    /**
     * Both are built on first access and then shared by every caller of this object.
     */
    val serverLazy by lazy {
        ServerBootstrap()
    }

    val handlerLazy by lazy {
        ServiceHandler()
    }

    /**
     * Volatile so a write from one thread is seen by readers on others.
     */
    @Volatile
    var state = 0

    /** Starts the server on its handler thread unless it is already starting or running. */
    fun startIfNeed() {
        handlerLazy.sendEmptyMessage(ServiceHandler.MSG_START)
    }

    /** Closes the server channel and every open connection on its handler thread. */
    fun stop() {
        handlerLazy.sendEmptyMessage(ServiceHandler.MSG_STOP)
    }
}
