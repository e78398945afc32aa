/*
 * Holds an update-check reply: force flag, new version, package URL, message and timestamps.
 */
package com.valranex.common.entities

data class CheckUpdateResp(
    val force: Int,
    var md5file: String?,
    val newVersion: String,
    val packageUrl: String,
    val upgradeMsg: String,
    val upgradeTime: String
)
