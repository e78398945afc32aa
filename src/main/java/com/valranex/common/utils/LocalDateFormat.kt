/*
 * Gives each thread its own yyyyMMdd formatter, because one SimpleDateFormat must not be shared
 * across threads.
 */
package com.valranex.common.utils

import java.text.SimpleDateFormat
import java.util.Locale

class LocalDateFormat : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("yyyyMMdd", Locale.US)
    }
}
