/*
 * Keeps app-wide settings as properties backed by MMKV delegates, so each read or write goes
 * through the delegate rather than a field.
 */
package com.zenverex.emulator64.utils

import com.valranex.common.entities.CloudConfig
import com.valranex.common.entities.UserInfo
import com.valranex.common.utils.MMKVUtils2.MMKVDelegate
import com.valranex.common.utils.MMKVUtils2.MMKVObjectDelegate
import com.valranex.common.utils.MMKVUtils2.MMKVObjectsDelegate

object MMKVUtils {
    var readPrivacy: Boolean by MMKVDelegate(false)
    /**
     * Object-valued entries get the class of their stored type, and lists get their element class.
     */
    var tourist3: UserInfo by MMKVObjectDelegate(UserInfo::class.java)
    var searchHistories: List<String> by MMKVObjectsDelegate(String::class.java)
    var noNoTipUpdate by MMKVDelegate<String>("")

    var lastInternalVersion by MMKVDelegate<String>("adc80b2c")

    var buildTime by MMKVDelegate<String>("")

    var needScanGame by MMKVDelegate<Boolean>(true)
    var cloudConfig by MMKVObjectDelegate(CloudConfig::class.java)
    var crashTimes by MMKVDelegate<Int>(0)

    var lastWatchCount by MMKVDelegate<Int>(0)
    /**
     * This default is computed once, when the object is first initialized, not on each read.
     */
    var lastWatchMs by MMKVDelegate<Long>(System.currentTimeMillis())

    var showRecommendGame by MMKVDelegate<Boolean>(true)

}
