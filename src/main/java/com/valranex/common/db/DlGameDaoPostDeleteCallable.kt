package com.valranex.common.db

import java.util.concurrent.Callable

// Body is not present; always throws.
internal class DlGameDaoPostDeleteCallable : Callable<Any?> {
    override fun call(): Any? {
        throw NullPointerException()
    }

}
