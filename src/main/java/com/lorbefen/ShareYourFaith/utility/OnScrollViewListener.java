package com.lorbefen.ShareYourFaith.utility;

/**
 * Told of each scroll of an ExampleScrollView.
 */
public interface OnScrollViewListener {
    /**
     * l and t are the new horizontal and vertical scroll offsets. oldl and oldt are the previous
     * ones.
     */
    void onScrollChanged(ExampleScrollView v, int l, int t, int oldl, int oldt);
}
