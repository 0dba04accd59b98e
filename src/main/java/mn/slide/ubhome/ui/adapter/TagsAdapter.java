/*
 * Feeds a horizontal list of property tags to a RecyclerView. Each tag is shown in a new TagView
 * built from the adapter's context, and setData replaces the whole list and redraws.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.model.Tag;
import mn.slide.ubhome.ui.base.RecyclerViewAdapterBase;
import mn.slide.ubhome.ui.base.ViewWrapper;
import mn.slide.ubhome.view.widget.TagView;
import mn.slide.ubhome.view.widget.TagView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TagsAdapter extends RecyclerViewAdapterBase<Tag, TagView> {

    @RootContext
    Context context;
    private List<Tag> propertyImages = new ArrayList<>();

    public TagsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return propertyImages != null ? propertyImages.size() : 0;
    }

    public Tag getPropertyImage(int position) {
        return propertyImages.get(position);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<TagView> holder, int position) {
        // Binding fills the recycled TagView with the tag at that position.
        holder.getView().bind(getPropertyImage(position));
    }


    @Override
    protected TagView onCreateItemView(ViewGroup parent, int viewType) {
        // Views come from TagView_.build using the stored context, not the parent's, so the
        // context set by the constructor or rebind decides how they are inflated.
        return TagView_.build(context);
    }


    /**
     * The given list is stored as is, not copied. A null list makes getItemCount return 0.
     */
    public void setData(List<Tag> propertyImages) {
        this.propertyImages = propertyImages;
        notifyDataSetChanged();
    }
}
