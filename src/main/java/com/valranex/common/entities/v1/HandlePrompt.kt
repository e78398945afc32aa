/*
 * Extends BaseResp, typed with Unit, by adding one nullable tips string.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class HandlePrompt(
    val tips: String?
) : BaseResp<Unit>()
