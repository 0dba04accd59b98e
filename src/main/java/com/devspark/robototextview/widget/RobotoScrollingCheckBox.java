/*
 * A scrolling checkbox that, when constructed, applies a Roboto typeface chosen from its layout
 * attributes.
 */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devspark.robototextview.util.RobotoTypefaceUtils;

public class RobotoScrollingCheckBox extends ScrollingCheckBox {

    public RobotoScrollingCheckBox(Context context) {
        // Passes null attributes, so initView takes its no-attributes path.
        this(context, null);
    }

    public RobotoScrollingCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in edit mode, so layout previews render without loading the typeface.
        if (!isInEditMode()) {
            RobotoTypefaceUtils.initView(this, context, attrs);
        }
    }

    public RobotoScrollingCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            RobotoTypefaceUtils.initView(this, context, attrs);
        }
    }
}
