/*
 * Pages through property images in a ViewPager, with each page a single ImageView that loads
 * IMAGE_URL plus the image link through Glide. Tapping a page opens MediaActivity_ with the full
 * list and the tapped position. When a page is torn down, its Glide request is cleared first.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.ui.detail.MediaActivity_;
import mn.slide.ubhome.utils.Constants;

public class PropertyImageAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    List<PropertyImage> medias;

    public PropertyImageAdapter(Context context, List<PropertyImage> aList) {
        this.context = context;
        medias = aList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing before removal cancels any load still running for this view, so a late result
        // cannot land on a discarded page.
        Glide.clear((View) object);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return medias != null ? medias.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so after notifyDataSetChanged all pages are destroyed
        // and rebuilt from the current list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PropertyImage propertyMedia = medias.get(position);
        ImageView imageIv = (ImageView) inflater.inflate(R.layout.list_item_property_image, container, false);
            // thumbnail(0.5f) first shows a version at half the target size while the full image
            // loads; HIGH priority puts these loads ahead of normal ones; centerCrop fills the
            // view and cuts off whatever overflows.
            Glide.with(context).load(Constants.IMAGE_URL + propertyMedia.getLink())
                    .placeholder(R.drawable.property_placeholder)
                    .priority(Priority.HIGH)
                    .thumbnail(0.5f)
                    .centerCrop()
                    .into(imageIv);
        container.addView(imageIv, 0);
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MediaActivity_.class);
                intent.putParcelableArrayListExtra("medias", (ArrayList<PropertyImage>) medias);
                // position is declared final so that this anonymous listener can capture it and
                // send it as the "position" extra.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        return imageIv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // No state is saved, so there is nothing to restore.
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
