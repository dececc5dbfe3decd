/*
 * A ListView for use inside a bottom sheet: it takes every touch itself and, while scrolled away
 * from its top, stops its parent from intercepting the gesture.
 */
package com.dev.proguap.Fragments.raspGuap.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true routes each touch event to this view's onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(this.canScrollVertically(this))
            this.getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(ev);
    }

    /**
     * Gives true exactly when the list is scrolled off its top, meaning the first visible row
     * isn't position 0 or its top edge is above 0. An empty list gives false.
     */
    public boolean canScrollVertically(AbsListView absListView){
        if( absListView != null && absListView.getChildCount() > 0 ) {
            boolean originalScrollTopValue = absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() == 0;
            boolean canScroll = !originalScrollTopValue || (!originalScrollTopValue && absListView.getLastVisiblePosition() == absListView.getChildCount());

            return canScroll;
        }

        return false;
    }
}
