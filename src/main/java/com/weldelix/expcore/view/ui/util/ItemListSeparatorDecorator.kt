/*
 * Gives every RecyclerView item the same spacing: the offset, passed in pixels or read from a
 * dimension resource, is written to the sides of each item's rect that the chosen orientation
 * selects.
 */
package com.weldelix.expcore.view.ui.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

//Adds the offset to every item, on the sides given by the orientation.
class ItemListSeparatorDecorator : RecyclerView.ItemDecoration {

    //Enumerate possible ways to seperate items.
    enum class Orientation {
        HORIZONTAL, VERTICAL, HORIZONTAL_VERTICAL
    }

    //item separator offset
    private val mItemOffset: Int
    //item separator orientation
    private val orientation: Orientation

    constructor(mItemOffset: Int, orientation: Orientation) {
        this.mItemOffset = mItemOffset
        this.orientation = orientation
    }

    constructor(context: Context, @DimenRes itemOffsetId: Int, orientation: Orientation) {
        // getDimensionPixelSize converts the dimension to whole pixels once, at construction, so
        // the stored offset stays fixed afterwards.
        mItemOffset = context.resources.getDimensionPixelSize(itemOffsetId)
        this.orientation = orientation
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State)
    {
        super.getItemOffsets(outRect, view, parent, state)
        when (orientation) {
            // The offset goes on both sides of each item, so two neighbours are twice the offset
            // apart. For example, an offset of 8 leaves 16 px between items but only 8 px at the
            // list's outer edges.
            Orientation.HORIZONTAL -> outRect.set(mItemOffset, 0, mItemOffset, 0)
            Orientation.VERTICAL -> outRect.set(0, mItemOffset, 0, mItemOffset)
            // Pads all four sides, as for grids, where the same doubling happens between both rows
            // and columns.
            Orientation.HORIZONTAL_VERTICAL -> outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset)
        }
    }

}
