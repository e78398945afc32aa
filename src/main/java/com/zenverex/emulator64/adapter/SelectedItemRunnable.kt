/*
 * A Runnable that scales the holder's item view to 1.05 through animateScale when it runs.
 */
package com.zenverex.emulator64.adapter

import com.valranex.common.utils.animateScale

class SelectedItemRunnable(val holder: OpenVipAdapter.VH): Runnable {
    override fun run() {
        animateScale(holder.itemView, 1.05f)
    }

}
