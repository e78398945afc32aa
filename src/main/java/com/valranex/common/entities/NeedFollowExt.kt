/*
 * Carries wechatName, an optional code and a list of image strings.
 */
package com.valranex.common.entities

data class NeedFollowExt(
    val wechatName: String?,
    val code: String?,
    val images: List<String>
)
