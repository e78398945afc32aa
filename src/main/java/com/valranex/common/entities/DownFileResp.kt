/*
 * Holds download response fields on top of BaseResp with a Unit type argument; every field may be
 * null, and only fbnname and exinfo can be reassigned after construction.
 */
package com.valranex.common.entities

data class DownFileResp(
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
    val emucore:String?,
    var exinfo:List<ExtInfo>?,
    val showurl:String?,
    val searchname:String?
) : BaseResp<Unit>()
