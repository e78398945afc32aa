/*
 * Holds a lazily created concurrent map of SoundPool objects and an insertion-ordered map of sound
 * IDs, both keyed by string.
 */
package com.valranex.common.utils

import android.media.SoundPool
import java.util.concurrent.ConcurrentHashMap

object SoundPoolUtil {
    private val soundPoolCache by lazy {
        ConcurrentHashMap<String, SoundPool>()
    }

    private val soundIdMap = LinkedHashMap<String, Int>()
}
