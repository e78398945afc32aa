/*
 * Holds one download's settings. filename defaults to md5, or else to the MD5 of url, and taskId
 * hashes url plus filename.
 */
package com.valranex.common.utils

import com.blankj.utilcode.util.EncryptUtils

data class DlInfo(
  val url: String,
  val md5: String? = null,
  val filename: String = md5 ?:EncryptUtils.encryptMD5ToString(url),
  val saveDir: String = PathUtils2.getBaseDir(),
  val unzip: Boolean = false,
  val taskId: String = EncryptUtils.encryptMD5ToString(url+"_$filename")
)
