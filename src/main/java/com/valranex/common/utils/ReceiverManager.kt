/*
 * Keeps one global, untyped, mutable list of receivers for shared use.
 */
package com.valranex.common.utils

object ReceiverManager {

    val receivers = ArrayList<Any>()

}
