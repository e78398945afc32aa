// Stand-in for ZXingLite's DecodeConfig (zxing-lite not on the class path): the ZXing decode hints.
package com.king.zxing

import com.google.zxing.DecodeHintType

class DecodeConfig {
    var hints: Map<DecodeHintType, Any> = DecodeFormatManager.DEFAULT_HINTS
        private set

    fun setHints(hints: Map<DecodeHintType, Any>): DecodeConfig = apply { this.hints = hints }
}
