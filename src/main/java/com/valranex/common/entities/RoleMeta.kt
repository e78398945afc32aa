/*
 * Immutable id and name pair; equality and hashing use both fields.
 */
package com.valranex.common.entities

data class RoleMeta(
    val id: String,
    val name: String,
)
