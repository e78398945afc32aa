package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * Gson reads stagedesc into stageDesc; a missing stageId parses as zero.
 */
data class GameStageListResp (
    @SerializedName("stagedesc")
    val stageDesc: String,

    val image: String,

    val stageId: Int,

    /** Credits a stage costs; a stage without credits can be played. */
    val credits: Int? = null
)
