package com.valranex.common.db

/**
 * Built once on first access. Later getDatabase calls return the same instance.
 */
val lazyDatabase:Lazy<XjDb> = lazy { buildData(wrap) }

fun getDatabase(): XjDb = lazyDatabase.value
