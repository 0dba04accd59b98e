/*
 * An icon-capable text view that always claims focus and hides focus loss from its superclass.
 * This lets focus-dependent text effects, such as a marquee, keep running even when another view
 * or window actually holds focus.
 */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mikepenz.iconics.view.IconicsTextView;

public class ScrollingTextView extends IconicsTextView {

    public ScrollingTextView(Context context) {
        super(context);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // The view reports focus even when it does not hold it.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // When the window loses focus, the call is not passed on, so the superclass only ever sees
        // window focus being gained.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
