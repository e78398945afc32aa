/*
 * Each getter calls SizeUtils.dp2px again on every read; nothing is stored in this object.
 */
package com.zenverex.emulator64

import com.blankj.utilcode.util.SizeUtils

/**
 * Pixel sizes of the app's spacing units (1, 2 and 8 dp) on this screen, which Constant caches.
 */
object BytesUtils {
    val readSize: Int
        get() = SizeUtils.dp2px(2f)
    val readCount: Int
        get() = SizeUtils.dp2px(1f)
    val maxLimit: Int
        get() = SizeUtils.dp2px(8f)
}
