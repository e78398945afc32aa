/*
 * Adds a fixed gap after each RecyclerView item except the last. The gap goes below the item in
 * VERTICAL orientation and to its right otherwise.
 */
package com.valranex.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    @JvmField val spacing: Int, @JvmField val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = 0
            } else {
                outRect.left = 0
            }
        }
        // The adapter's item count is what identifies the last item. With no adapter set, this
        // block is skipped.
        parent.adapter?.let { adapter ->
            if (adapter.itemCount != position + 1) {
                if (orientation == RecyclerView.VERTICAL) {
                    outRect.bottom = spacing
                } else {
                    outRect.right = spacing
                }
            }
        }
    }
}
