/*
 * Response extending BaseResp<Unit> that adds a nullable list of HotWord entries.
 */
package com.valranex.common.entities.v1

import com.valranex.common.entities.BaseResp

data class HotKeywordResp(val hotkeyword: List<HotWord>?): BaseResp<Unit>()
