/*
 * Holds one key's mapping settings, where mapping defaults to keyCode alone and the display name
 * comes from XJUtils2.
 */
package com.valranex.common.entities

import com.valranex.common.utils.XJUtils2

data class KeySettingItem(
    var keyCode: Int,
    var mapping:MutableList<Int> = mutableListOf(keyCode),
    var modify:Boolean = false,
    var keyCodeName:String = XJUtils2.getKeyDisplayName(keyCode)
)
