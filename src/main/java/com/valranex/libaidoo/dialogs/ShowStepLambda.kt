/*
 * Suspend lambda over a CoroutineScope: invoke gets a new instance from create and runs
 * invokeSuspend on it, where a step counter moves from 0 to 1 and then yields Unit.
 */
package com.valranex.libaidoo.dialogs

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

internal class ShowStepLambda protected constructor(): SuspendLambda(0, null), Function2<CoroutineScope, Continuation<Unit>, Any?> {

	var step: Int = 0

	override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
		(create(scope, completion) as ShowStepLambda).invokeSuspend(Result.success(Unit))

		return Unit
	}

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		if (this.step == 0) {
			// Advanced first, so a later resumption takes the step-1 branch.
			this.step = 1
			throw null
		}
		if (this.step == 1) {
			return Unit
		}

		// Reached for any step value other than 0 or 1.
		throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
	}

	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
		throw null
	}
}
