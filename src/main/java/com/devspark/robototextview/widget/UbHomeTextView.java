/*
 * An always-focused scrolling text view that, when constructed outside edit mode, applies a Roboto
 * typeface from its layout attributes.
 */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devspark.robototextview.util.RobotoTypefaceUtils;

public class UbHomeTextView extends ScrollingTextView {

    public UbHomeTextView(Context context) {
        // Delegating with null attributes makes initView use its default typeface.
        this(context, null);
    }

    public UbHomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In layout previews the typeface setup is skipped.
        if (!isInEditMode()) {
            RobotoTypefaceUtils.initView(this, context, attrs);
        }
    }

    public UbHomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            RobotoTypefaceUtils.initView(this, context, attrs);
        }
    }
}
