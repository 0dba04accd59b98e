/*
 * Final subclass of PropertyListAdapter built only through getInstance_, holding its own context
 * reference that rebind can swap.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;

public final class PropertyListAdapter_
        extends PropertyListAdapter {

    private Context context_;

    private PropertyListAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static PropertyListAdapter_ getInstance_(Context context) {
        return new PropertyListAdapter_(context);
    }

    /**
     * Does nothing; runs after construction and on each rebind.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
