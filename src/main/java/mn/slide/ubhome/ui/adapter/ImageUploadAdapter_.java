/*
 * Subclass that can only be created through getInstance_; init_ copies context_ into the context
 * field, so rebind changes the context later used to build UploadImageView items.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class ImageUploadAdapter_ extends ImageUploadAdapter {
    private Context context_;

    private ImageUploadAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ImageUploadAdapter_ getInstance_(Context context) {
        return new ImageUploadAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
