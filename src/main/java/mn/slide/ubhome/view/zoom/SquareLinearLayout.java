/*
 * Measures a LinearLayout in the normal way and then reports a square size for it.
 */
package mn.slide.ubhome.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Makes the layout square, using the larger measured side
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the original specs and are not measured again at the square
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // For example, a layout measured at 300 by 200 becomes 300 by 300, which can exceed the
        // size the parent offered.
        int size = Math.max(measuredWidth, measuredHeight);
        setMeasuredDimension(size, size);
    }
}
