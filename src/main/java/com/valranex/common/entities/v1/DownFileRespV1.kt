/*
 * Every field of this download response is nullable, so callers must handle any of them being
 * absent; fbnname and exinfo are var, so they can be reassigned after construction.
 */
package com.valranex.common.entities.v1

import androidx.annotation.Keep
import com.valranex.common.entities.BaseResp
import com.valranex.common.entities.ExtInfo
import com.valranex.common.entities.NeedFollowExt

@Keep
data class DownFileRespV1(
    val fileurl: String?,
    val fileurl2: String?,
    val filename: String?,
    val filelist: List<String>?,
    val filelist2: List<String>?,
    val filemd5: String?,
    val needFollow: Int?,
    val searchurl: String?,
    val needFollowExt: NeedFollowExt?,
    var fbnname: String?,
    val emucore: String?,
    var exinfo: ExtInfo?,
    val showurl: String?,
    val searchname: String?
) : BaseResp<Unit>()
