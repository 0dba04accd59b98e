/*
 * Creates VideoViewAdapter through getInstance_ and keeps the root context in context_. It copies
 * that context into the inherited context field on construction, and again whenever rebind
 * supplies a new one.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class VideoViewAdapter_ extends VideoViewAdapter {
    private Context context_;

    private VideoViewAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static VideoViewAdapter_ getInstance_(Context context) {
        return new VideoViewAdapter_(context);
    }

    private void init_() {
        this.context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
