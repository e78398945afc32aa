package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

/**
 *  赞踩接口响应参数。
 *
 * [good]       点赞
 * [bad]        被踩
 */
data class Digg(
    val good: String,
    val bad: String
) : BaseResp<Unit>()
