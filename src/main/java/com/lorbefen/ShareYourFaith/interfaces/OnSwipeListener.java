package com.lorbefen.ShareYourFaith.interfaces;

/**
 * Callbacks for swipes in the four directions.
 */
public interface OnSwipeListener {
    /**
     * Each direction has its own callback, so implementers must provide all four.
     */
    void onRightSwipe();

    void onLeftSwipe();

    void onTopSwipe();

    void onBottomSwipe();
}
