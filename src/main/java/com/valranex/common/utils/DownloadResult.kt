/*
 * Outcome of one download task, with its files and error text.
 */
package com.valranex.common.utils

data class DownloadResult(
    val success: Boolean,
    val files: List<String>,
    val error: String?,
    val taskId: String
)
