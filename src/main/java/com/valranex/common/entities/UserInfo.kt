/*
 * Holds a user's profile as Gson reads it, with every field nullable and left null when its key is
 * absent.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * The realName flag is read as a Boolean from either the realname or the real_name key.
 */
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
