/*
 * Immutable value wrapping one required string field, compared by that value.
 */
package com.valranex.common.entities

data class RespUploadTv(
    val fid: String
)
