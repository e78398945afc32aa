package com.valranex.libaidoo.dialogs

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OnBtnOkClickedContinuation protected constructor(): ContinuationImpl(null) {

	var result: Any? = null
	var label: Int = 0

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		// The resume value is kept on the continuation so the resumed function can read it.
		this.result = result
		// Sign bit marks the continuation as being resumed
		this.label = this.label or Int.MIN_VALUE
		throw null
	}
}
