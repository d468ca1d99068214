package com.lorbefen.ShareYourFaith.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view for single words and titles that are fitted to their width (see
 * CustomTextView.adjustTextSize).
 */
public class TextFitTextView extends CustomTextView {
    /**
     * Adds nothing to CustomTextView. Its fitting is done by callers through adjustTextSize.
     */
    public TextFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
