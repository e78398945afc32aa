/*
 * Update-check response model for Gson, with the same fields as the common entity.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class CheckUpdateResp(
    val force: Int,
    @SerializedName("md5file")
    var md5File: String?,
    val newVersion: String,
    val path: String,
    val status: Int,
    val upgradeMsg: String,
    val upgradeTime: String,
    val upgradeType: String
)
