package com.valranex.common.utils

import com.blankj.utilcode.util.EncryptUtils

/**
 * Signs the request parameters for the "sign" form field.
 */
object XJSignUtil {
    /** Lower-case hex MD5 of the joined "name=value&..." content. */
    fun sign(content: String): String = EncryptUtils.encryptMD5ToString(content).lowercase()
}
