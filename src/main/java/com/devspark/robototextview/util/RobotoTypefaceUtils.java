/*
 * Picks a typeface for a TextView or Paint from the Roboto typeface manager and applies it with
 * smooth text rendering. initView reads the view's layout attributes when there are any, passes
 * them to typefaceFromAttrs, and then calls setup. setup keeps the existing paint flags, adds the
 * subpixel and anti-alias flags, and sets the typeface. The class has only static methods and
 * keeps no state.
 */
package com.devspark.robototextview.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import mn.slide.ubhome.R;

public final class RobotoTypefaceUtils {

    private RobotoTypefaceUtils() {
    }

    public static void initView(@NonNull TextView view, @NonNull Context context, @Nullable AttributeSet attrs) {
        Typeface typeface;
        if (attrs != null) {
            final TypedArray attributeArray =
                    context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            typeface = typefaceFromAttrs(context, attributeArray);
            // The array is recycled only after the typeface has been read from it, and it must not
            // be touched after this call.
            attributeArray.recycle();
        } else {
            // With no attributes, as when a widget is built through its one-argument constructor,
            // the manager is asked for typeface 0.
            typeface = RobotoTypefaceManager.obtainTypeface(context, 0);
        }
        setup(view, typeface);
    }

    @NonNull
    public static Typeface typefaceFromAttrs(@NonNull Context context, @NonNull TypedArray array) {
        // an explicit typeface wins; otherwise combine font family, text weight and text style
        if (array.hasValue(R.styleable.RobotoTextView_robotoTypeface)) {
            return RobotoTypefaceManager.obtainTypeface(context, array.getInt(R.styleable.RobotoTextView_robotoTypeface, 0));
        } else {
            return RobotoTypefaceManager.obtainTypeface(context
                    , array.getInt(R.styleable.RobotoTextView_robotoFontFamily, 0)
                    , array.getInt(R.styleable.RobotoTextView_robotoTextWeight, 0)
                    , array.getInt(R.styleable.RobotoTextView_robotoTextStyle, 0));
        }
    }

    public static void setup(@NonNull TextView view, @NonNull Typeface typeface) {
        // The OR keeps any flags already set, such as underline or strike-through, and only adds
        // the two text-rendering flags.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        view.setTypeface(typeface);
    }

    public static void setup(@NonNull Paint paint, @NonNull Typeface typeface) {
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
    }
}
