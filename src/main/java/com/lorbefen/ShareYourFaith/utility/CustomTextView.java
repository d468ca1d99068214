package com.lorbefen.ShareYourFaith.utility;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view the layouts use for the app's labels and buttons. It can shrink its text to fit a
 * width.
 */
public class CustomTextView extends AppCompatTextView {
    /**
     * The smallest size, in pixels. Text still too wide at this size is set to it anyway.
     */
    private static final float MIN_TEXT_SIZE = 8;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the largest text size, at most the current one, at which text fits into textWidth
     * pixels (less the padding) on one line. A width of 0 or less (not laid out yet) changes
     * nothing.
     */
    public void adjustTextSize(String text, int textWidth) {
        // Example: textWidth 300 with 10px padding on each side leaves 280px for the text.
        int available = textWidth - getPaddingLeft() - getPaddingRight();
        if (text == null || available <= 0) {
            return;
        }
        // Measuring uses a copy, so the view's own paint is changed only by the final setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        paint.setTextSize(size);
        // The size goes down 1px at a time from the current size. It never grows.
        while (size > MIN_TEXT_SIZE && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // getTextSize is in pixels, so the size is set back in pixels, not in the default sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
