/*
 * Gives Emu tiles one of five grid columns and every other item a full row, reading fragment.items
 * by position.
 */
package com.zenverex.emulator64.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.valranex.common.Emu

class HomeSpanSizeLookup(val fragment: HomeFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (fragment.items[position] is Emu) {
            return 1
        }
        return 5
    }
}
