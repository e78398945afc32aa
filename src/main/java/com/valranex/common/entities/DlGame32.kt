/*
 * Records a game by its id, file name and saved file path.
 */
package com.valranex.common.entities

data class DlGame32(
    val fileName: String,
    val filePath: String,//游戏下载完的保存地址
    val gameid: String
)
