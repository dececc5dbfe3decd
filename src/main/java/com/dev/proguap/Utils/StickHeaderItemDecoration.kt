package com.dev.proguap.Utils

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the top item's section pinned over the top of the list. The next header
 * pushes it up as it reaches it. The pinned copy is only drawn, so it takes no touches.
 */
class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        /** Position of the header of the section that holds itemPosition. */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        fun getHeaderLayout(headerPosition: Int): Int

        fun bindHeaderData(header: View?, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean
    }

    // One inflated header per layout, reused and rebound on every draw
    private var header: View? = null
    private var headerLayout = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return

        // Items above the first header belong to no section, so nothing is pinned over them.
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        if (!listener.isHeader(headerPosition)) return

        val view = getHeaderView(parent, headerPosition)
        listener.bindHeaderData(view, headerPosition)
        measure(parent, view)

        // The first later header that overlaps the pinned one moves it up by the overlap.
        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position <= headerPosition) continue
            if (listener.isHeader(position)) {
                if (child.top < view.height) offset = child.top - view.height
                break
            }
        }

        c.save()
        c.translate(parent.paddingLeft.toFloat(), offset.toFloat())
        view.draw(c)
        c.restore()
    }

    private fun getHeaderView(parent: RecyclerView, headerPosition: Int): View {
        val layout = listener.getHeaderLayout(headerPosition)
        val cached = header
        if (cached != null && layout == headerLayout) return cached
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        header = view
        headerLayout = layout
        return view
    }

    /** Lays the header out as wide as the list's content and as tall as it asks. */
    private fun measure(parent: RecyclerView, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
