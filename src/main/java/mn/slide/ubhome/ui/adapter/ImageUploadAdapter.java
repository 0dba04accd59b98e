/*
 * Holds PropertyImage entries for a RecyclerView and shows each one in an UploadImageView built
 * for the adapter's context. onBindViewHolder gives the item view both its entry and this adapter,
 * so the view can reach the adapter's methods. Every mutator refreshes the whole list with
 * notifyDataSetChanged rather than notifying per item.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.ui.base.RecyclerViewAdapterBase;
import mn.slide.ubhome.ui.base.ViewWrapper;
import mn.slide.ubhome.view.widget.UploadImageView;
import mn.slide.ubhome.view.widget.UploadImageView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ImageUploadAdapter extends RecyclerViewAdapterBase<PropertyImage, UploadImageView> {
    @RootContext Context context;
    /**
     * Starts as an empty list, but setData can replace it with null, which is why the add methods
     * and getItemCount check for null.
     */
    private List<PropertyImage> propertyImages;

    public ImageUploadAdapter(Context context) {
        this.context = context;
        this.propertyImages = new ArrayList<>();
    }

    public void addData(PropertyImage propertyImage) {
        if(propertyImages == null) {
            propertyImages = new ArrayList<>();
        }
        propertyImages.add(propertyImage);
        notifyDataSetChanged();
    }

    public void addAllData(List<PropertyImage> propertyImages) {
        if(this.propertyImages == null) {
            this.propertyImages = new ArrayList<>();
        }
        // A null argument makes ArrayList.addAll throw a NullPointerException.
        this.propertyImages.addAll(propertyImages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return propertyImages != null ? propertyImages.size() : 0;
    }

    @Override
    protected UploadImageView onCreateItemView(ViewGroup parent, int viewType) {
        return UploadImageView_.build(context);
    }

    public PropertyImage getPropertyImage(int position) {
        return propertyImages.get(position);
    }

    public List<PropertyImage> getPropertyImages() {
        return propertyImages;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<UploadImageView> holder, int position) {
        UploadImageView view = holder.getView();
        view.bind(getPropertyImage(position), this);
    }

    public void removePropertyImage(PropertyImage propertyImage) {
        if (propertyImages != null) {
            // Removes the first entry that PropertyImage's equals matches; if none matches,
            // nothing is removed, but the list is still refreshed.
            propertyImages.remove(propertyImage);
        }
        notifyDataSetChanged();
    }


    public void setData(List<PropertyImage> propertyImages) {
        this.propertyImages = propertyImages;
        notifyDataSetChanged();
    }

    public void setPropertyImage(int position, PropertyImage propertyImage) {
        // position must be within the current list, or set throws IndexOutOfBoundsException.
        propertyImages.set(position, propertyImage);
        notifyDataSetChanged();
    }
}
