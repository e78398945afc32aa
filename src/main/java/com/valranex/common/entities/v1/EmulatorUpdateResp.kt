/*
 * Wraps a non-null list of EmulatorVersionList entries under BaseResp<Unit>.
 */
package com.valranex.common.entities.v1

import androidx.annotation.Keep
import com.valranex.common.entities.BaseResp

@Keep
data class EmulatorUpdateResp(
    val emulatorVersionList: List<EmulatorVersionList>
) : BaseResp<Unit>()
