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
}
