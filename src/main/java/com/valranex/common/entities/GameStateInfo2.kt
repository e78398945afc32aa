package com.valranex.common.entities

import com.blankj.utilcode.util.FileUtils

/**
 * size defaults from FileUtils.getLength(path) at construction; slot -1 is the default when none is given.
 */
data class GameStateInfo2(
    val path: String,
    val screenshot: String?,
    val modifyTime: Long,

    val size: Long = FileUtils.getLength(path),
    val slot: Int = -1,
    var stateName: String? = null,
)
