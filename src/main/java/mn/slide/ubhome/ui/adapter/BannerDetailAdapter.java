/*
 * Pages through banners the same way as BannerAdapter, but uses the list_item_banner_detail layout
 * and shows no placeholder while an image loads. Each page is a View that serves as its own key,
 * and a tap opens AdsActivity_ with the tapped banner as the "banner" extra.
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

import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Banner;
import mn.slide.ubhome.ui.ads.AdsActivity_;

public class BannerDetailAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<Banner> images;

    public BannerDetailAdapter(Context mainScreen, List<Banner> aList) {
        context = mainScreen;
        images = aList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list from the constructor is used directly, so it must not be null; a size of 0
        // gives an empty pager.
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page forces the pager to rebuild all pages after
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.list_item_banner_detail, container,
                false);
        ImageView imgFlag = (ImageView) viewLayout.findViewById(R.id.ads_iv);

        final Banner banner = images.get(position);
        // Without an image string, the page shows only what the layout itself gives the ImageView;
        // the click listener is still set.
        if (banner.getImage() != null && banner.getImage().length() > 0) {
            Glide.with(context).load(banner.getImage())
                    .into(imgFlag);
        }
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdsActivity_.class);
                intent.putExtra("banner", banner);
                context.startActivity(intent);
            }
        });
        container.addView(viewLayout, 0);

        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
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
