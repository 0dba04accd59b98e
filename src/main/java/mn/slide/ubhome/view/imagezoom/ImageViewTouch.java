/*
 * Draws the image through displayMatrix, which is baseMatrix (the fit set by layoutImage) followed
 * by suppMatrix (zoom and pan). Every change to suppMatrix goes through applyMatrix, which
 * rebuilds displayMatrix and also pushes suppMatrix back so the image stays bounded. A
 * ScaleGestureDetector handles pinching and a GestureDetector handles panning and double taps;
 * both get every touch. Work that needs the view's size waits for onLayout: a reset through
 * resetPending and a zoom through pendingZoom.
 */
package mn.slide.ubhome.view.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that zooms with two fingers or a double tap and pans with one finger. Scale 1 is the
 * whole image fitted into the view; it zooms up to MAX_SCALE and never shows an edge of the image
 * inside the view while the image is larger than the view.
 */
public class ImageViewTouch extends ImageView {

    private static final float MAX_SCALE = 8f;

    private static final float DOUBLE_TAP_SCALE = 3f;

    /** Fits the image into the view; set on layout. */
    private final Matrix baseMatrix = new Matrix();

    /** Zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();

    /**
     * Rebuilt from the other two matrices on each applyMatrix.
     */
    private final Matrix displayMatrix = new Matrix();

    /**
     * Scratch array for reading suppMatrix.
     */
    private final float[] values = new float[9];

    /**
     * Set when suppMatrix is reset, so the next onLayout refits the image even if the bounds did
     * not change.
     */
    private boolean resetPending = false;

    /** A zoom asked for before the view had a size; it runs after the next layout. */
    private Runnable pendingZoom;

    /**
     * Only one zoom animates at a time; a new one cancels the running one.
     */
    private ValueAnimator zoomAnimator;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The target scale is clamped first and the ratio applied after: at scale 7 with
                // factor 1.5, 10.5 is held at 8 and the image is scaled by 8/7.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                postScale(scale / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is in progress.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current, so they are negated
                // to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 3 a double tap zooms to 3, at 3 or more it goes back to fitted: from 2 it
                // goes to 3, from 5 to 1.
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                zoomTo(target, e.getX(), e.getY(), 200);
                return true;
            }
        });
    }

    /**
     * Shows the bitmap; with reset the zoom and pan go back to the whole image fitted.
     */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        super.setImageBitmap(bitmap);
        if (reset) {
            suppMatrix.reset();
            resetPending = true;
        }
        // Without a size the fit is left to onLayout.
        if (getWidth() > 0 && getHeight() > 0) {
            layoutImage();
        }
    }

    /**
     * Zooms to scale (1 = fitted) around the point (centerX, centerY) of the view, animated over
     * durationMs milliseconds.
     */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        // A later request before layout replaces the pending one.
        if (getWidth() <= 0 || getHeight() <= 0) {
            pendingZoom = new Runnable() {
                @Override
                public void run() {
                    zoomTo(scale, centerX, centerY, durationMs);
                }
            };
            return;
        }
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        final float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        // Each frame scales by the ratio of the animated value to the current scale, so the zoom
        // lands on the animated value even if a pinch changed it meanwhile.
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        // A negative duration is treated as zero.
        zoomAnimator.setDuration((long) Math.max(0f, durationMs));
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                postScale(value / getScale(), centerX, centerY);
            }
        });
        zoomAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || resetPending) {
            layoutImage();
        }
        if (pendingZoom != null && getWidth() > 0 && getHeight() > 0) {
            // Cleared before running so the zoom runs once.
            Runnable zoom = pendingZoom;
            pendingZoom = null;
            zoom.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see each event, and true keeps the following events of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void layoutImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        resetPending = false;
        // Fits the whole image centred with its aspect kept: a 1000x500 image in a 500x500 view is
        // scaled by 0.5 to 500x250 and placed 125px down.
        baseMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()),
                Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix only scales uniformly and translates, so its X scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private void postScale(float factor, float centerX, float centerY) {
        suppMatrix.postScale(factor, factor, centerX, centerY);
        applyMatrix();
    }

    /**
     * Keeps the image over the whole view on an axis where it is larger, centred where smaller.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Example: the image maps to 500x250 in a 500x500 view, so the height is the smaller side
        // and dy moves its top to 125, centring it.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction goes into suppMatrix as well, so the next gesture starts from the bounded
        // position.
        suppMatrix.postTranslate(dx, dy);
        displayMatrix.postTranslate(dx, dy);
        setImageMatrix(displayMatrix);
    }
}
