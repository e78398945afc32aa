/*
 * Declares an empty class that implements the member-less CoroutineContainer interface.
 */
package com.valranex.common.utils.coroutine

class CompositeCoroutine : CoroutineContainer
