package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * 上传游戏基础数据
 */
data class UploadBaseResp(
    val categories: List<Classify>,
    //语言
    val languages: List<Classify>,
    //游戏文件大小
    @SerializedName("max_gamefile")
    val maxGameFileSize: Long,
)
