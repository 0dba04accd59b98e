/*
 * Keeps the two thumbs as fractions of the range, normalizedMin and normalizedMax, with 0 at the
 * minimum, 1 at the maximum and min never above max. normalize and valueOf convert between values
 * in T and fractions; toScreenX and toNormalized convert between fractions and pixels. A touch
 * picks a thumb on ACTION_DOWN with thumbAt, later moves update its fraction through trackTouch
 * and call the listener, and onDraw reads the same fractions. The setters clamp and redraw without
 * calling the listener.
 */
package mn.slide.ubhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Seek bar with two thumbs that choose a range between a fixed minimum and maximum. T is Integer,
 * Long, Float or Double; the selected values come back in that type (Float values rounded to one
 * decimal). The listener is told while a thumb is dragged and when it is let go, not when the
 * values are set in code.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int NO_THUMB = 0;

    private static final int MIN_THUMB = 1;

    private static final int MAX_THUMB = 2;

    private static final int LINE_COLOR = Color.rgb(189, 189, 189);

    private static final int RANGE_COLOR = Color.rgb(0, 150, 136);

    private static final int THUMB_PRESSED_COLOR = Color.rgb(0, 105, 92);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Kept so valueOf can return numbers of the same class as the bounds.
     */
    private final T absoluteMinValue;

    /**
     * All arithmetic runs on these double copies of the bounds.
     */
    private final double absoluteMin;

    private final double absoluteMax;

    /**
     * Both thumbs start at the ends, selecting the whole range.
     */
    private double normalizedMin = 0d;

    private double normalizedMax = 1d;

    private float thumbRadius;

    private float lineHeight;

    /**
     * The thumb the current gesture drags; NO_THUMB between gestures.
     */
    private int pressedThumb = NO_THUMB;

    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        // Only the minimum's class is checked; of the maximum only doubleValue is used.
        if (!(absoluteMinValue instanceof Integer || absoluteMinValue instanceof Long
                || absoluteMinValue instanceof Float || absoluteMinValue instanceof Double)) {
            throw new IllegalArgumentException("RangeSeekBar takes Integer, Long, Float or Double, not " + absoluteMinValue);
        }
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the thumb radius is 24px and the track 8px high.
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return valueOf(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMax);
    }

    /**
     * Values outside the bounds are held at the nearest bound; the min thumb never passes the max one.
     */
    public void setSelectedMinValue(T value) {
        // With bounds 0 to 100 and normalizedMax 0.6, a value of 80 normalizes to 0.8 and is held
        // at 0.6; a value of -10 gives -0.1 and is held at 0.
        normalizedMin = Math.max(0d, Math.min(normalizedMax, normalize(value)));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // Held between the min thumb and 1, mirroring setSelectedMinValue.
        normalizedMax = Math.min(1d, Math.max(normalizedMin, normalize(value)));
        invalidate();
    }

    private double normalize(T value) {
        // Equal bounds would divide by zero, so every value maps to the start.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        // Example with Float bounds 0 to 100 and fraction 0.3333: value is 33.33,
        // Math.round(333.3) is 333, divided by 10f gives 33.3; with Integer bounds the same
        // fraction gives 33.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        Number number;
        if (absoluteMinValue instanceof Integer) {
            number = Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            number = Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            number = Float.valueOf(Math.round(value * 10) / 10f);
        } else {
            number = Double.valueOf(value);
        }
        // The cast holds because the number built has the same class as absoluteMinValue.
        return (T) number;
    }

    /**
     * Thumb centres are inset by one radius from the padding so a full circle shows at either end:
     * width 300, no padding and radius 24 put 0 at 24px, 1 at 276px and 0.5 at 150px.
     */
    private float toScreenX(double normalized) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        return (float) (left + normalized * (right - left));
    }

    private double toNormalized(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // A view narrower than two thumbs, or not yet laid out, would give a zero or negative span
        // to divide by.
        if (right <= left) {
            return 0d;
        }
        // Touches past either end are held at that end.
        return Math.max(0d, Math.min(1d, (x - left) / (right - left)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit it asks for sixteen radii; the height is one thumb diameter plus
        // padding, capped by AT_MOST and replaced by EXACTLY.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (thumbRadius * 16);
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the area inside the padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toScreenX(normalizedMin);
        float maxX = toScreenX(normalizedMax);

        paint.setColor(LINE_COLOR);
        // The grey track spans the full range and the selected part is painted over it.
        canvas.drawRect(toScreenX(0d), centerY - lineHeight / 2, toScreenX(1d), centerY + lineHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        paint.setColor(pressedThumb == MIN_THUMB ? THUMB_PRESSED_COLOR : RANGE_COLOR);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        paint.setColor(pressedThumb == MAX_THUMB ? THUMB_PRESSED_COLOR : RANGE_COLOR);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not take the touch, so it goes to the views beneath.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == NO_THUMB) {
                    // A press away from both thumbs falls back to ImageView's own touch handling
                    // and nothing is dragged.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the drag once a thumb is held.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // The thumb jumps to the finger on down, but the listener first hears of it on the
                // next move or on release.
                trackTouch(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    trackTouch(event.getX());
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NO_THUMB) {
                    trackTouch(event.getX());
                    // Cleared before invalidate so the redraw shows the thumb in its normal
                    // colour.
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the position reached and the listener is not told.
                pressedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The thumb under x, or NO_THUMB. When both thumbs sit together, the one that can still move
     * away from its end is taken.
     */
    private int thumbAt(float x) {
        // Each thumb answers to touches up to two radii on either side of its centre.
        boolean onMin = Math.abs(x - toScreenX(normalizedMin)) <= thumbRadius * 2;
        boolean onMax = Math.abs(x - toScreenX(normalizedMax)) <= thumbRadius * 2;
        if (onMin && onMax) {
            // Example: both thumbs at 0.8 give the min thumb, since the max can only move 0.2
            // further; both at 0.2 give the max thumb.
            return normalizedMin > 0.5d ? MIN_THUMB : MAX_THUMB;
        }
        if (onMin) {
            return MIN_THUMB;
        }
        return onMax ? MAX_THUMB : NO_THUMB;
    }

    private void trackTouch(float x) {
        double normalized = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            // A min thumb dragged past the max stops on it rather than swapping thumbs.
            normalizedMin = Math.min(normalized, normalizedMax);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMax = Math.max(normalized, normalizedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            // Values are rebuilt from the fractions each time, so with Integer bounds several
            // small moves can report the same pair.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
