/*
 * Glide bitmap transformation that turns each loaded image into a circle through ImageUtils.
 */
package mn.slide.ubhome.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and target size are not used, so the output size is whatever ImageUtils
        // returns.
        return ImageUtils.getCircularBitmapImage(toTransform);
    }

    /**
     * Glide uses this id in its cache key for transformed results, so a new value stops earlier
     * cached circles from matching.
     */
    @Override
    public String getId() {
        return "Glide_Circle_Transformation";
    }
}
