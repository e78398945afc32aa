/*
 * Holds an ad key string, four on-off ad flags and a time value.
 */
package com.valranex.common.entities

data class AdConfig(
    val keys: String,
    val splash: Boolean,
    val detailBanner: Boolean,
    val entranceBanner: Boolean,
    val gdAd: Boolean,
    val time: Long
)
