/*
 * The indicator follows one pager through a listener that redraws on each page selection.
 * onMeasure sizes the row from the adapter's page count, and onDraw centres the row in the padded
 * area and fills the dot at getCurrentItem. The count is read from the adapter on each pass, so
 * with no pager or adapter the view measures to its padding and draws nothing.
 */
package mn.slide.ubhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;

    private ViewPager viewPager;

    /**
     * Only a new selection triggers a redraw, so the filled dot jumps to the new page instead of
     * sliding with the swipe.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Each dot has a 3dp radius, and pages other than the current one get a 1dp white outline.
        radius = 3 * density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.WHITE);
    }

    /**
     * Follows this pager from now on; a pager followed before is let go.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // pager must not be null. requestLayout is needed because the measured width depends on
        // the pager's page count.
        viewPager.addOnPageChangeListener(pageListener);
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 3 pages at a radius of 6px give 3·12 + 2·12 + 1 = 61px plus horizontal padding,
        // which is three dots with a gap of one dot-width between each pair.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * radius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dots are 2r wide with 2r between them.
        float rowWidth = count * radius * 4 - radius * 2;
        // left is the centre of the first dot. Example: with width 100, no padding, radius 6 and 3
        // pages, rowWidth is 60 and left is (100−60)/2 + 6 = 26, so the centres fall at 26, 50 and
        // 74.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float cx = left + i * radius * 4;
            canvas.drawCircle(cx, centerY, radius, i == current ? fillPaint : strokePaint);
        }
    }
}
