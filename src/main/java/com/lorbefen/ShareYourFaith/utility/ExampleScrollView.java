/*
 * Forwards every scroll change to one optional listener after the ScrollView has handled it, and
 * reports whether its single child overflows.
 */
package com.lorbefen.ShareYourFaith.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its OnScrollViewListener when it scrolls.
 */
public class ExampleScrollView extends ScrollView {
    private OnScrollViewListener onScrollViewListener;

    public ExampleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.onScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the view scrolls normally and reports nothing.
        if (onScrollViewListener != null) {
            onScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * True when the content is taller than the visible area.
     */
    public boolean canScroll() {
        View child = getChildAt(0);
        // Example: a child 1200 px tall plus 20 px of padding, in a 1000 px view, gives true.
        // Before layout, all heights are 0, so the result is false.
        return child != null && child.getHeight() + getPaddingTop() + getPaddingBottom() > getHeight();
    }
}
