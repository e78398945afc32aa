/*
 * Maps one input to a result by mode: a key label, a share action, a detach check, a null test or
 * a joined pair. Each mode casts value to the type it expects, and a mismatch throws.
 */
package com.valranex.common.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.utils.UMUtils

class ValueMapper(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when(mode){
            0 -> {
                val keyCode = value as Int
                val prefix = XJUtils2.getKeyName(keyCode)
                // A keyCode of 23 whose key name is N gives "N(23)".
                return "$prefix($keyCode)"
            }
            1 -> {
                // Codes 1 to 4 each pick a share platform, any other code does nothing, and the
                // mode returns Unit either way.
                when( value as Int) {
                    1 -> UMUtils.shareToPlatform(SHARE_MEDIA.WEIXIN)
                    2 -> UMUtils.shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    3 -> UMUtils.shareToPlatform(SHARE_MEDIA.QQ)
                    4 -> UMUtils.shareToPlatform(SHARE_MEDIA.QZONE)
                    else -> { }
                }
                return Unit
            }
            2 -> {
                value as String
                // The cast only checks that value is a String. The result is always a new empty
                // list.
                return mutableListOf<Any>()
            }
            3 -> {
                return (value as DlMgr.DownloadListener).views.isDetached
            }
            4 -> return value == null
            5 -> throw NullPointerException()
            else -> {
                value as Pair<*, *>
                // Joins both parts with no separator, so Pair("a", 1) gives "a1"; a null part
                // prints as "null".
                return "${value.first}${value.second}"
            }
        }
    }

}
