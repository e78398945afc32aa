/*
 * Data holder for a response with paired URL and file-list fields, an MD5 string and follow
 * settings; only fbnname and exinfo are reassignable.
 */
package com.valranex.common.entities

data class DownFileRespV1(
    val fileurl: String,
    val fileurl2: String,
    val filename: String,
    val filelist: List<String>,
    val filelist2: List<String>,
    val filemd5: String,
    val needFollow: Int,

    val searchurl: String,
    val needFollowExt: NeedFollowExt,

    var fbnname: String?,
    val emucore: String?,
    var exinfo: ExtInfo?,
    val showurl: String?,
    val searchname: String?
) : BaseResp<Unit>()
