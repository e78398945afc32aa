package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

/**
 * 文件存档的响应参数
 *
 * [md5] 校验字段, 用于md5验证
 * [downloadurl] 游戏存档的下载地址
 */
data class ArchiveRestoreResp(

    val md5: String,

    val downloadurl: String

) : BaseResp<Unit>()
