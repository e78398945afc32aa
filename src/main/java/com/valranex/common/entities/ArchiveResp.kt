/*
 * Response record that extends the Archive table type with the sharer's profile, a download URL
 * and vote counts.
 */
package com.valranex.common.entities

import com.valranex.common.db.table.Archive
import com.google.gson.annotations.SerializedName

/**
 * The good and bad counts are strings defaulting to "0", and isRecommend has no default, so code
 * that builds this must pass it.
 */
data class ArchiveResp(
    var language: String? = null,
    var orgname: String? = null,
    var shareId : String = "",
    var avatar: String? = null,
    var username: String? = null,
    var uid: String? = null,
    @SerializedName("downloadurl")
    var downloadUrl: String? = null,
    var digged: String? = null,
    var good: String = "0",
    var bad: String = "0",
    val isRecommend : String
) : Archive()
