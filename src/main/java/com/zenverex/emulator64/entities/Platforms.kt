/*
 * Pairs the weixin and qq ThirdAccount entries, both declared non-null.
 */
package com.zenverex.emulator64.entities

data class Platforms(
    val weixin: ThirdAccount,
    val qq: ThirdAccount
)
