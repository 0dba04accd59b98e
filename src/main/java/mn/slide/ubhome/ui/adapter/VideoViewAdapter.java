/*
 * Feeds a RecyclerView with one VideoView per PropertyVideo. setData replaces the list and
 * refreshes the view, getItemCount sizes that list, and onBindViewHolder hands each item and this
 * adapter to its view. The list is kept in this class's own field, separate from the base class
 * items list, which this class never fills.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.ui.base.RecyclerViewAdapterBase;
import mn.slide.ubhome.ui.base.ViewWrapper;
import mn.slide.ubhome.view.widget.VideoView;
import mn.slide.ubhome.view.widget.VideoView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class VideoViewAdapter extends RecyclerViewAdapterBase<PropertyVideo, VideoView>
{
    @RootContext
    Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<PropertyVideo> propertyImages = new ArrayList<>();

    public VideoViewAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // A null list passed to setData counts as zero items.
        return propertyImages != null ? propertyImages.size() : 0;
    }

    public PropertyVideo getPropertyImage(int position)
    {
        return propertyImages.get(position);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<VideoView> holder, int position)
    {
        holder.getView().bind(getPropertyImage(position), this);
    }

    @Override
    protected VideoView onCreateItemView(ViewGroup parent, int viewType)
    {
        return VideoView_.build(context);
    }

    public void setData(List<PropertyVideo> propertyImages)
    {
        this.propertyImages = propertyImages;
        notifyDataSetChanged();
    }
}
