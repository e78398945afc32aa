/*
 * Generic reply envelope holding a status, a message, an optional count and a typed payload.
 */
package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * Each of these keys also accepts an alternate: code, message or list.
 */
open class BaseResp<T>(
    @SerializedName(alternate = ["code"], value = "status")
    val status : Int = 0,
    @SerializedName(alternate = ["message"], value = "msg")
    val msg: String? = null,
    val count : Int? = null,
    @SerializedName(alternate = ["list"], value = "data")
    val data: T? = null
)
