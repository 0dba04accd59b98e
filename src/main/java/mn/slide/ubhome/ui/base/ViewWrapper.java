package mn.slide.ubhome.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that only keeps the item view, so an adapter binds through the view's own methods.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
