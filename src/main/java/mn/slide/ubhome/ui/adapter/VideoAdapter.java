/*
 * Holds property videos for a RecyclerView and binds each to a VideoImageView. The adapter passes
 * itself to each view so the view can reach back to it. Videos can be added one at a time,
 * replaced in bulk, or removed, and every change triggers a full redraw.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.ui.base.RecyclerViewAdapterBase;
import mn.slide.ubhome.ui.base.ViewWrapper;
import mn.slide.ubhome.view.widget.VideoImageView;
import mn.slide.ubhome.view.widget.VideoImageView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class VideoAdapter extends RecyclerViewAdapterBase<PropertyImage, VideoImageView> {

    @RootContext
    Context context;
    private List<PropertyVideo> propertyImages = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void addData(PropertyVideo data) {
        // Creates the list again if setData was given null, so appending still works after that.
        if (propertyImages == null) {
            propertyImages = new ArrayList<>();
        }
        propertyImages.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return propertyImages != null ? propertyImages.size() : 0;
    }

    public PropertyVideo getPropertyImage(int position) {
        return propertyImages.get(position);
    }

    /**
     * Returns the adapter's own list. Changes a caller makes to it show up in the adapter without
     * any redraw being triggered.
     */
    public List<PropertyVideo> getPropertyVideos() {
        return propertyImages;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<VideoImageView> holder, int position) {
        // Passes the adapter along with the video, giving the bound view a handle back to this
        // adapter.
        holder.getView().bind(getPropertyImage(position), this);
    }


    @Override
    protected VideoImageView onCreateItemView(ViewGroup parent, int viewType) {

        return VideoImageView_.build(context);

    }


    /**
     * Removes the first entry equal to the given video, and redraws even when nothing was removed
     * or the list is null.
     */
    public void removePropertyImage(PropertyVideo image) {
        if (propertyImages != null) {
            propertyImages.remove(image);
        }
        notifyDataSetChanged();
    }

    public void setData(List<PropertyVideo> propertyImages) {
        this.propertyImages = propertyImages;
        notifyDataSetChanged();
    }
}
