/*
 * Holds one linked account; only openid is required, and the other fields default to null.
 */
package com.zenverex.emulator64.entities

data class ThirdAccount(
    val openid: String,
    val openkey: String? = null,
    val secretkey: String? = null,
    val extinfo: String? = null
)
