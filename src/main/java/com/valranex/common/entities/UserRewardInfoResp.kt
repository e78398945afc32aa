/*
 * Carries watch-count progress and VIP-day reward figures, with every field a non-null Int.
 */
package com.valranex.common.entities

data class UserRewardInfoResp(
    val currentWatchCount: Int,
    val needWatchCount: Int,
    val vipDays: Int,
    val maxLaterDays: Int,
    val nowLaterDays: Int,
    val lastClaimedTime: Int
)
