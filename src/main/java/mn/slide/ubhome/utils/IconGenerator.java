/*
 * Renders a caller-supplied view into a Bitmap icon. A content view must first be set with
 * setContentView or setPinContentView. These also find the android.R.id.text1 TextView and, for
 * pin views, the pinIv ImageView. The background, pin and text-appearance setters style that view,
 * and makeIcon(text) writes the text and snapshots it. The same view is reused for every icon, so
 * styling and text carry over between calls.
 */
package mn.slide.ubhome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mn.slide.ubhome.R;

public class IconGenerator {
    private final Context mContext;
    private View mContainer;
    private TextView mTextView;

    private ImageView pinIv;

    public IconGenerator(Context context) {
        mContext = context;
    }

    /**
     * UNSPECIFIED lets the view take its natural size. Layout must follow measure before draw so
     * children are positioned, and a zero measured width or height makes createBitmap throw.
     */
    private Bitmap makeIcon() {
        int mMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainer.measure(mMeasureSpec, mMeasureSpec);
        Bitmap mBitmap = Bitmap.createBitmap(mContainer.getMeasuredWidth(), mContainer.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        mContainer.layout(0, 0, mContainer.getMeasuredWidth(), mContainer.getMeasuredHeight());
        mContainer.draw(mCanvas);
        return mBitmap;
    }

    public Bitmap makeIcon(String text) {
        // Returns null until a content view has been set.
        if (mContainer == null) return null;
        if (mTextView != null) {
            mTextView.setText(text);
        }
        return makeIcon();
    }

    public void setBackground(Drawable background) {
        if (mContainer != null) mContainer.setBackgroundDrawable(background);
    }

    public void setContentView(View contentView) {
        mContainer = contentView;
        // Without a text1 view, makeIcon only snapshots the view and leaves its text unchanged.
        mTextView = (TextView) mContainer.findViewById(android.R.id.text1);
    }

    public void setPin(Drawable background) {
        if (pinIv != null) {
            pinIv.setBackgroundDrawable(background);
        }
    }

    /**
     * Replaces any earlier content view. If the view has no pinIv, setPin does nothing.
     */
    public void setPinContentView(View contentView) {
        mContainer = contentView;
        mTextView = (TextView) mContainer.findViewById(android.R.id.text1);
        pinIv = (ImageView) mContainer.findViewById(R.id.pinIv);

    }


    /**
     * Uses the Context-taking form of setTextAppearance with the stored context.
     */
    public void setTextAppearance(int resid) {
        if (mTextView != null) {
            mTextView.setTextAppearance(mContext, resid);
        }
    }

}
