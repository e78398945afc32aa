/*
 * Holds one optional ThirdAccount for each of four named platforms, and any of them may be null.
 */
package com.valranex.common.entities

data class Platforms(
    val weixin: ThirdAccount?,
    val qq: ThirdAccount?,
    val facebook: ThirdAccount?,
    val google: ThirdAccount?
)
