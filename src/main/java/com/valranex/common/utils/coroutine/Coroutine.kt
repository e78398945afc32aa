/*
 * Wraps one coroutine, launched in the constructor, with chainable success, error and finally
 * callbacks; the launched body reads them only once the block has ended. Each callback may name
 * its own context: dispatch switches to it, or without one runs the callback in the launch's own
 * context. The four companion factories all build the same Coroutine with the same defaults.
 */
package com.valranex.common.utils.coroutine

import android.util.Log
import com.valranex.common.extension.logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs block in scope on context (IO by default) and hands the result, the error and the end to
 * the callbacks, which run on the scope's own context (Main for the default scope) unless a
 * context is given. Callbacks must be set right after the call, before the block ends.
 */
class Coroutine<T>(
    val scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : CoroutineContainer {

    private var success: Callback<T>? = null
    private var error: Callback<Throwable>? = null
    private var finallyCallback: Callback<Unit>? = null

    /**
     * The launch starts at construction, but on the Main dispatcher of DEFAULT_SCOPE it is only
     * dispatched later, which gives a caller on the main thread time to chain its callbacks first.
     */
    val job: Job = scope.launch {
        try {
            // With the defaults, block runs on Dispatchers.IO, and a success callback that names
            // no context runs back on Main.
            val value = withContext(context) { block() }
            success?.let { dispatch(it, value) }
        } catch (e: Throwable) {
            logger.log(Log.WARN, "coroutine error. $e")
            error?.let { dispatch(it, e) }
        } finally {
            // NonCancellable lets the finally callback run, and even suspend, after the job has
            // been cancelled.
            finallyCallback?.let { withContext(kotlinx.coroutines.NonCancellable) { dispatch(it, Unit) } }
        }
    }

    private suspend fun <V> CoroutineScope.dispatch(callback: Callback<V>, value: V) {
        // A callback with no context runs in the launching coroutine's context, which is the
        // scope's own.
        if (callback.context == null) callback.block(this, value)
        else withContext(callback.context) { callback.block(this, value) }
    }

    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        success = Callback(context, block)
        return this
    }

    /** Same as [onSuccess]. */
    fun success(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> =
        onSuccess(context, block)

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit): Coroutine<T> {
        error = Callback(context, block)
        return this
    }

    fun onFinally(context: CoroutineContext? = null, block: suspend CoroutineScope.(Unit) -> Unit): Coroutine<T> {
        finallyCallback = Callback(context, block)
        return this
    }

    fun cancel() {
        // block's withContext runs as a child of this job, so cancelling the job cancels block
        // too; the finally callback still runs.
        job.cancel()
    }

    class Callback<V>(val context: CoroutineContext?, val block: suspend CoroutineScope.(V) -> Unit)

    companion object {
        /** Scope of the calls that name none; it lives as long as the process. */
        @JvmField
        val DEFAULT_SCOPE = MainScope()

        fun <T> async(
            scope: CoroutineScope = DEFAULT_SCOPE,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)

        fun launch(
            scope: CoroutineScope = DEFAULT_SCOPE,
            context: CoroutineContext = Dispatchers.IO,
            body: suspend CoroutineScope.() -> Unit
        ): Coroutine<Unit> = Coroutine(scope, context, body)

        fun <T> execute(
            scope: CoroutineScope = DEFAULT_SCOPE,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)

        fun <T> launchTask(
            scope: CoroutineScope = DEFAULT_SCOPE,
            context: CoroutineContext = Dispatchers.IO,
            call: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, call)
    }
}
