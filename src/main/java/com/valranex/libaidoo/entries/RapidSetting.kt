/*
 * Holds a per-key rapid setting with an enable flag and a display name.
 */
package com.valranex.libaidoo.entries

data class RapidSetting(
        val key: Int,
        var enable: Boolean,
        var keyShowName: String
)
