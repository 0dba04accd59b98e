/*
 * Adds a factory and a rebind step on top of SubscriptionAdapter. Both only keep the passed
 * context, because init_ is empty, so rebind changes nothing the adapter already uses.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class SubscriptionAdapter_ extends SubscriptionAdapter {


    private Context context_;

    private SubscriptionAdapter_(Context context_) {
        super(context_);
        this.context_ = context_;
        init_();
    }

    public static SubscriptionAdapter_ getInstance_(Context context) {
        return new SubscriptionAdapter_(context);
    }

    private void init_() {
    }


    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

}
