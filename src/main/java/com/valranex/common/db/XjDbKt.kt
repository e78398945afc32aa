/*
 * Gives callers one shared XjDb, created lazily on first use.
 */
@file:JvmName("XjDbKt")

package com.valranex.common.db

import app.provider.SingletonProvider

/**
 * The cast throws if the provider returns anything other than an XjDb.
 */
val lazyDatabase:Lazy<XjDb> = lazy { SingletonProvider(3)() as XjDb }

fun getDatabase(): XjDb = lazyDatabase.value
