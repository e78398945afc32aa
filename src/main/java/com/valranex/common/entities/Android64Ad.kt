package com.valranex.common.entities

import com.google.gson.annotations.SerializedName

/**
 * 广告数据
 * @param title 标题
 * @param target 目标
 * @param action 广告行为
 * @param icon 图标
 * @param id 广告id
 * @param emuId 软件id
 * @param emuShortName 软件名
 * @param showTime 显示持续时间
 * @param extTarget 扩展目标
 * @param extAction 扩展广告行为
 * @param needSize 需要的空间
 * @param categoryShortName 分类简称
 */
data class Android64Ad(
    val title: String,
    val target: String,
    val action: String,
    val icon: String,
    val id: String,
    @SerializedName("emulatorid")
    val emuId: String?,
    @SerializedName("emulatorshortname")
    val emuShortName: String,
    val showTime: Int = 5,
    val extAction: String,
    var extTarget: String,
    @SerializedName("needsize")
    val needSize: Long? = null,
    val categoryShortName: String? = null,
    val orderNum: Int? = 0,
    val gameIcon: String? = null
)
