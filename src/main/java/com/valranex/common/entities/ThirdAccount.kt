/*
 * Only openid is required; the other three strings default to null.
 */
package com.valranex.common.entities

data class ThirdAccount(
    val openid: String,
    val openkey: String? = null,
    val secretkey: String? = null,
    val extinfo: String? = null,
)
