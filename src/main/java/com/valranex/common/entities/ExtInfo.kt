/*
 * Immutable value with non-null title, url and domain strings; equality compares all three.
 */
package com.valranex.common.entities

data class ExtInfo(
    val title: String,
    val url:String,
    val domain: String
)
