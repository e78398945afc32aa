/*
 * Sends a like for this discussion comment, identified by its pid.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.entities.GameDiscussItem
import com.valranex.common.inet.bbsHttpService

suspend fun GameDiscussItem.commentGood() = bbsHttpService.commentGood(pid)
