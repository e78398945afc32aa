/*
 * Immutable value pairing two required strings, compared and hashed by both.
 */
package com.valranex.common.entities

data class RespUpload(
    val url: String,
    val fullurl: String,
)
