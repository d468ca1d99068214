package com.lorbefen.ShareYourFaith.utility;

import android.content.Context;

/**
 * The swipe detector the presentation screens keep; it reads swipes as OnSwipeTouchListener does.
 */
public class SwipeGestureDetector extends OnSwipeTouchListener {
    /**
     * It overrides no callbacks, so a swipe does nothing unless a subclass overrides them.
     */
    public SwipeGestureDetector(Context context) {
        super(context);
    }
}
