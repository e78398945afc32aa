/*
 * Extends Archive with sharing, uploader and rating fields, mapped from JSON through Gson
 * annotations.
 */
package com.zenverex.emulator64.entities

import com.valranex.common.entities.Archive
import com.google.gson.annotations.SerializedName

/**
 * shareId defaults to an empty string, and good and bad default to the string "0", so these three
 * are never null; the JSON key downloadurl fills downloadUrl.
 */
data class ArchiveResp(
    var language: String? = null,
    var orgname: String? = null,
    var shareId: String = "",
    var avatar: String? = null,
    var username: String? = null,
    @SerializedName("downloadurl") var downloadUrl: String? = null,
    var digged: String? = null,
    var good: String = "0",
    var bad: String = "0"
) : Archive()
