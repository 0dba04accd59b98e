/*
 * Subclass of AnswerAdapter whose private constructor leaves getInstance_ as the only way to
 * create it; rebind replaces context_ and calls the empty init_ again.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class AnswerAdapter_ extends AnswerAdapter {
    private Context context_;

    private AnswerAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AnswerAdapter_ getInstance_(Context context) {
        return new AnswerAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
