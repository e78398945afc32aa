/*
 * Declares an interface with no members, implemented by CompositeCoroutine.
 */
package com.valranex.common.utils.coroutine

interface CoroutineContainer
