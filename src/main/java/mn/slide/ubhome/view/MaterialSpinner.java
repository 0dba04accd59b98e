/*
 * Draws a grey label above the spinner and a rule with an optional red message below it, in two
 * bands of padding that init reserves. Every constructor runs init, which sizes the 12sp text,
 * adds textHeight to the top and bottom padding and turns drawing on. The setters only store text
 * and call invalidate; onDraw paints label, rule and error over the spinner's own drawing.
 * setSelection clears the error when the chosen position changes.
 */
package mn.slide.ubhome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Spinner with a small label above the selection and an error line below it, drawn in space the
 * constructor adds to the padding. The error shows until another item is chosen or it is set again.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private static final int LABEL_COLOR = Color.rgb(117, 117, 117);

    private static final int ERROR_COLOR = Color.rgb(211, 47, 47);

    private Paint textPaint;

    private Paint linePaint;

    private int textHeight;

    private int lineWidth;

    private CharSequence floatingLabelText;

    private CharSequence error;

    public MaterialSpinner(Context context) {
        super(context);
        init(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        // A line of 12sp text with some leading.
        textHeight = (int) Math.ceil(textPaint.getTextSize() * 1.25f);
        // The rule is one pixel per dp and never thinner than one pixel: density 0.75 gives 1px,
        // density 3 gives 3px.
        lineWidth = (int) Math.max(1, context.getResources().getDisplayMetrics().density);
        linePaint = new Paint();
        // A spinner is a ViewGroup, and ViewGroups skip onDraw by default, so nothing below would
        // be painted without this.
        setWillNotDraw(false);
        // The label is drawn in the added top band and the error in the added bottom band, so the
        // spinner content keeps its original padding inside them.
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom() + textHeight);
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    /**
     * Shows the text under the spinner in red; null or empty removes it.
     */
    public void setError(CharSequence text) {
        // Empty text is stored as null so onDraw needs only a null check.
        error = TextUtils.isEmpty(text) ? null : text;
        invalidate();
    }

    @Override
    public void setSelection(int position) {
        // Choosing the item that is already selected keeps the error.
        if (position != getSelectedItemPosition()) {
            error = null;
        }
        super.setSelection(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Subtracting the descent puts the lowest descenders exactly on the edge of the band.
        float descent = textPaint.getFontMetrics().descent;
        if (floatingLabelText != null) {
            textPaint.setColor(LABEL_COLOR);
            canvas.drawText(floatingLabelText.toString(), left, textHeight - descent, textPaint);
        }
        // The rule is drawn lineWidth pixels thick just above the bottom band, and turns red while
        // an error is set.
        int lineTop = getHeight() - getPaddingBottom();
        linePaint.setColor(error != null ? ERROR_COLOR : LABEL_COLOR);
        canvas.drawRect(left, lineTop - lineWidth, right, lineTop, linePaint);
        if (error != null) {
            textPaint.setColor(ERROR_COLOR);
            // The error baseline sits one text height below the rule, so the message fills the
            // bottom band.
            canvas.drawText(error.toString(), left, lineTop + textHeight - descent, textPaint);
        }
    }
}
