/*
 * Subclass of AgentAdapter that can only be created through getInstance_, because its constructor
 * is private; rebind stores a new context in context_ and runs the empty init_ again.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class AgentAdapter_ extends AgentAdapter {
    private Context context_;

    private AgentAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AgentAdapter_ getInstance_(Context context) {
        return new AgentAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
