/*
 * Runs a suspending request as a coroutine and sends its outcome to optional callbacks. The
 * constructor launches at once in scope plus executeContext and runs the request body there plus
 * the given context. A BaseResp result whose status isn't 1 goes to the failure callback, any
 * other result to the success callback, thrown errors to the exception callback, and the complete
 * callback runs in finally. Callbacks are fields set after construction and read only once the
 * body returns, so they must be attached before then. Each callback may carry a context that is
 * added to the coroutine's.
 */
package com.valranex.common.utils.coroutine

import com.valranex.common.entities.BaseResp
import com.valranex.common.extension.logger
import com.valranex.common.utils.ChannelUtils
import com.valranex.common.utils.XJUtils2
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * context is where the request body runs; executeContext is where the launch, and callbacks
 * without their own context, run.
 */
class ReqCoroutine<T>(val scope: CoroutineScope, context: CoroutineContext,
                      start: CoroutineStart, val executeContext: CoroutineContext,
                      function: suspend CoroutineScope.() -> T) {
    /**
     * When this is null, errors go to XJUtils2.handleHttpError instead.
     */
    private var exceptionCallback:Callback<Throwable>?=null
    private val job: Job

    init {
        val parentScope = scope + executeContext
        job = parentScope.launch(start=start) {
            try {
                ensureActive()
                // With the companion launch, Main plus IO yields IO for the body, and the
                // coroutine resumes on Main afterwards.
                val result = withContext(coroutineContext + context) { function() }
                ensureActive()
                // Results that aren't BaseResp, and BaseResp with status 1, both count as success.
                if ((result is BaseResp<*>) && result.status != 1) {
                    // A status of -9 logs out before the failure callback runs.
                    if (result.status == -9) {
                        ChannelUtils.channelLogin.logout()
                    }
                    failureCallback?.let {
                        // Callbacks are skipped once the job is no longer active, for example
                        // after cancelActively.
                        if (this@launch.isActive)
                            if (it.context == null)
                                it.function.invoke(this, result)
                            else withContext(coroutineContext + it.context!!) {
                                it.function.invoke(this, result)
                            }
                    }
                } else
                    successCallback?.let {
                        if (this@launch.isActive)
                            if (it.context == null)
                                it.function.invoke(this, result)
                            else withContext(coroutineContext + it.context!!) {
                                it.function.invoke(this, result)
                            }
                    }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e is CancellationException && e !is ActivelyCancelException
                    && job.isCancelled
                )
                    cancelActively(this@ReqCoroutine)
                logger(this).e("req coroutine. ${e.message}")
                // The let yields Unit even when the job is inactive, so handleHttpError runs only
                // when no exception callback is set.
                exceptionCallback?.let {
                    if (this@launch.isActive)
                        if (it.context == null)
                            it.function.invoke(this, e)
                        else withContext(coroutineContext + it.context!!) {
                            it.function.invoke(this, e)
                        }
                }?:let { XJUtils2.handleHttpError(e, null) }
            } finally {
                // Unlike the other callbacks, this one has no isActive check of its own.
                completeCallback?.let {
                    if (it.context == null)
                        withContext(coroutineContext) {
                            it.function.invoke(this@launch)
                        }
                    else withContext(coroutineContext + it.context!!) {
                        it.function.invoke(this)
                    }
                }
            }
        }
    }

    fun setSuccessCallback(context: CoroutineContext?, function: suspend (CoroutineScope, T) -> Unit) {
        successCallback = Callback(context, function)
    }

    /** [setSuccessCallback] for chained calls. */
    fun onSuccess(context: CoroutineContext?, function: suspend (CoroutineScope, T) -> Unit) = apply { setSuccessCallback(context, function) }

    /** [setCompleteCallback] for chained calls. */
    fun onFinally(function: suspend (CoroutineScope) -> Unit) = apply { setCompleteCallback(this, function) }

    /**
     * Readable from outside but set only through setSuccessCallback or onSuccess.
     */
    var successCallback: Callback<T>?=null
        private set
    private var completeCallback:VoidCallback?=null
    private var failureCallback: Callback<Any?>?=null

    companion object {
        private val defaultScope = MainScope()
        /**
         * The body runs on Dispatchers.IO and callbacks default to Dispatchers.Main, in MainScope
         * unless a scope is given.
         */
        fun <T> launch(scope: CoroutineScope = defaultScope, function: suspend CoroutineScope.() -> T) = ReqCoroutine(
            scope, Dispatchers.IO,
            CoroutineStart.DEFAULT, Dispatchers.Main,
            function
        )

        fun <T> setExceptionCallback(coroutine:ReqCoroutine<T>, function: suspend (CoroutineScope, Throwable) -> Unit) {
            coroutine.exceptionCallback = coroutine.Callback(null, function)
        }

        fun <T> setCompleteCallback(coroutine:ReqCoroutine<T>, function: suspend (CoroutineScope) -> Unit) {
            coroutine.completeCallback = coroutine.VoidCallback(null, function)
        }

        fun <T> setFailureCallback(coroutine:ReqCoroutine<T>, function: suspend (CoroutineScope, Any?) -> Unit) {
            coroutine.failureCallback = coroutine.Callback(null, function)
        }

        /**
         * Cancels with ActivelyCancelException so the catch block can tell this cancellation apart
         * from others; an already cancelled job is left alone.
         */
        fun cancelActively(coroutine:ReqCoroutine<*>) {
            val e = ActivelyCancelException()
            coroutine.job.let {
                if (!it.isCancelled) it.cancel(e)
            }
        }
    }

    data class Result<T>(var value: T)

    /**
     * Inner, so it is created through an instance, as in coroutine.Callback; a null context runs
     * the function in the launch coroutine's context.
     */
    inner class Callback<VALUE>(val context: CoroutineContext?,
                                val function: suspend CoroutineScope.(VALUE) -> Unit)
    inner class VoidCallback(val context: CoroutineContext?, val function: suspend CoroutineScope.() -> Unit)
}
