package mn.slide.ubhome.ui.adapter;

import android.content.Context;

/**
 * Built only through getInstance_, which gives a new adapter on every call.
 */
public final class VideoAdapter_ extends VideoAdapter {
    private Context context_;

    private VideoAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static VideoAdapter_ getInstance_(Context context) {
        return new VideoAdapter_(context);
    }

    private void init_() {
        context = context_;
    }
}
