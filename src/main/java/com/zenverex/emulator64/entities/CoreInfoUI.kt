/*
 * Describes a core for display, with its installed flag and size defaulting from the file at
 * corePath.
 */
package com.zenverex.emulator64.entities

import com.blankj.utilcode.util.FileUtils

/**
 * An empty url also counts as installed, whether or not a file exists.
 */
data class CoreInfoUI(
    val icoUrl: String,
    val url: String,
    val name: String,
    val emuIds: List<Int>,
    val version: String,
    val corePath: String? = null,
    var installed: Boolean = FileUtils.isFileExists(corePath) || url.isEmpty(),
    var size: Long = FileUtils.getLength(corePath),
    var needUpdate: Boolean = false,
    var showSettingBtn: Boolean = false,
    val emuCore: String,
)
