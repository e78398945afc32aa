/*
 * Wraps OkHttp's HttpLoggingInterceptor behind its own Level and Logger types, and copies the
 * chosen level into it before each request.
 */
package com.valranex.common.inet.interceptor

import com.valranex.common.extension.logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs requests and responses at [level] (NONE by default) through [logger], by OkHttp's HttpLoggingInterceptor.
 */
class LoggingInterceptor(private val logger: Logger = Logger { LoggingInterceptor::class.logger.i(it) }) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    fun interface Logger {
        fun log(message: String)
    }

    var level: Level = Level.NONE

    private val delegate = HttpLoggingInterceptor { logger.log(it) }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The level is read on every call, so a change to level applies from the next request;
        // valueOf needs each Level name to match an HttpLoggingInterceptor.Level name exactly.
        delegate.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return delegate.intercept(chain)
    }
}
