/*
 * Pairs a KeySprite with a src tag whose values are SRC_ADD or SRC_SHARE.
 */
package com.valranex.libaidoo.entries

import com.zenverex.libemucore.KeySprite

data class KeySprite2(var src: Int, var original: KeySprite) {
    companion object {
        const val SRC_ADD = 0
        const val SRC_SHARE = 1
    }
}
