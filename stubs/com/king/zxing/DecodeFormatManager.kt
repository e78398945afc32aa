// Stand-in for ZXingLite's DecodeFormatManager (zxing-lite not on the class path): ready-made ZXing hint maps.
package com.king.zxing

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

object DecodeFormatManager {
    @JvmField
    val DEFAULT_HINTS: Map<DecodeHintType, Any> = mapOf(DecodeHintType.CHARACTER_SET to "UTF-8")

    @JvmField
    val QR_CODE_HINTS: Map<DecodeHintType, Any> = DEFAULT_HINTS + (DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE))
}
