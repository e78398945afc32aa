/*
 * Carries a status code, an optional description and optional payload.
 */
package com.zenverex.fileserver.lib

data class BaseResp(
    val status: Int,
    val desc: String?,
    val data: Any?
)
