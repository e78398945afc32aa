/*
 * Spaces the cells of a RecyclerView grid, sharing the horizontal gap evenly across columns and
 * adding a bottom gap under every row except the last.
 */
package com.valranex.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(@JvmField val spanCount: Int, @JvmField val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // item position
        val position: Int = parent.getChildAdapterPosition(view)
        // item column
        val column = position % spanCount
        // With spanCount 3 and spacing 12, columns get left 0, 4, 8 and right 8, 4, 0, so each
        // cell gives up 8 pixels in total.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position < spanCount) {
            outRect.top = 0
        }
        parent.adapter?.let { adapter ->
            if (((adapter.itemCount - 1) / spanCount) + 1 != ((position / spanCount) + 1)) {
                outRect.bottom = spacing
            }
        }
    }

}
