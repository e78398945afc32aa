/*
 * Wraps a list of SpecialInfo entries in a BaseResp<Unit> response.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class SpecialResp(
        val specials: List<SpecialInfo>
):BaseResp<Unit>()
