/*
 * Adds a factory and a rebind step on top of PropertyMineAdapter; both only store the given
 * context, since init_ is empty, so rebind changes nothing else the adapter already holds.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class PropertyMineAdapter_ extends PropertyMineAdapter {

    private Context context_;

    private PropertyMineAdapter_(Context context_) {
        super(context_);
        this.context_ = context_;
        init_();
    }

    public static PropertyMineAdapter_ getInstance_(Context context) {
        return new PropertyMineAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

}
