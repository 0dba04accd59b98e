/*
 * Adds a factory and a rebind step on top of TagsAdapter. init_ copies the stored context into the
 * adapter's context field, so rebind also changes the context used to build new tag views.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class TagsAdapter_ extends TagsAdapter {

    private Context context_;

    private TagsAdapter_(Context context_) {
        super(context_);
        this.context_ = context_;
        init_();
    }

    public static TagsAdapter_ getInstance_(Context context) {
        return new TagsAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

}
