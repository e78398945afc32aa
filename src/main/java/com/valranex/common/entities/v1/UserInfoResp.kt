package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

/**
 * 用户信息
 */
data class UserInfoResp(
	var username: String?,
	val uid: String?,
	var ticket: String?,
	val sex: String?,
	val birthday: String?,
	val mobile: String?,
	val platforms: Any?,
	val avatar: String?
): BaseResp<Unit>()
