/*
 * Holds an update-check response; md5File is nullable and is the only field that can be reassigned
 * after construction.
 */
package com.valranex.common.entities.v1

data class CheckUpdateResp(
    val force: Int,
    var md5File: String?,
    val newVersion: String,
    val path: String,
    val status: Int,
    val upgradeMsg: String,
    val upgradeTime: String,
    val upgradeType: String
)
