/*
 * Read-only help entry whose fields are all nullable and default to null.
 */
package com.valranex.common.entities.v1

data class HelpItem(
    val type: Int? = null,
    val title: String? = null,
    val url: String? = null,
    val id: Int? = null,
    val updateTime: Long? = null,
)
