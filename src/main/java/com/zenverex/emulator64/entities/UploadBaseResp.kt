/*
 * Gson model of Classify lists plus maxGameFileSize, read from JSON key max_gamefile.
 */
package com.zenverex.emulator64.entities

import com.google.gson.annotations.SerializedName

data class UploadBaseResp(
    val categories: List<Classify>,
    val languages: List<Classify>,
    @SerializedName("max_gamefile")
    val maxGameFileSize: Long
)
