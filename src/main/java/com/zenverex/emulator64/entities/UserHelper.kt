package com.zenverex.emulator64.entities

import com.zenverex.emulator64.utils.MMKVUtils

object UserHelper {

    /**
     * Returns the stored login way, or derives it from the user's mobile and email when none is stored.
     */
    fun loginWay(): Int {
        // -1 marks that no login way is stored yet.
        return if (MMKVUtils.loginWay != -1) {
            MMKVUtils.loginWay
        } else {
            val userInfo = MMKVUtils.userInfo
            // With no mobile this gives 0. With a mobile but no email it gives 1.
            if (userInfo.mobile.isNullOrEmpty()) {
                0
            } else if (userInfo.email.isNullOrEmpty()) {
                1
            } else {
                // If both mobile and email are set, the way cannot be derived, so this throws.
                throw RuntimeException("unknown login way")
            }
        }
    }
}
