/*
 * Holds display data for one item as four required text fields.
 */
package com.valranex.common.entities

data class ClientItemInfo(
    val image: String,
    val title: String,
    val enTitle: String,
    val desc: String
)
