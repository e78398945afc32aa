// Stand-in for Fetch2 core callbacks (Fetch2 not served): Func and Func2 result callbacks.
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}

fun interface Func2<R> {
    fun call(result: R)
}
