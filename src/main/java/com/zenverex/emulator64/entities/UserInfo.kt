/*
 * Holds a user profile in which every field is nullable and defaults to null, with linked accounts
 * kept in platforms.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class UserInfo(
    var email: String? = null,
    var sex: String? = null,
    var avatar: String? = null,
    var uid: String? = null,
    var ticket: String? = null,
    var username: String? = null,
    var mobile: String? = null,
    @SerializedName(value = "realname", alternate = ["real_name"]) var realName: Boolean? = null,
    var platforms: Platforms? = null
)
