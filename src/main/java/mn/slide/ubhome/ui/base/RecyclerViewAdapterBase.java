/*
 * Base RecyclerView adapter that lets subclasses supply only a plain item View. onCreateViewHolder
 * is final and wraps whatever onCreateItemView returns in a ViewWrapper. The item count defaults
 * to the size of the items list, which getItems hands out directly.
 */
package mn.slide.ubhome.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>>
{
    protected View customLoadMoreView = null;
    protected List<T> items = new ArrayList<>();

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public List<T> getItems()
    {
        return items;
    }
}
