package com.valranex.common.entities.v1

/**
 * 街机接口的响应参数
 *
 * [rom] emu模拟器的文件路径
 * [fbnname] emu模拟器的游戏名字
 * [emucore] emu模拟器的模拟器类型
 */
data class ArcadeForSourceResp(

    val rom: String?,

    val fbnname: String?,

    val emucore: String?

)
