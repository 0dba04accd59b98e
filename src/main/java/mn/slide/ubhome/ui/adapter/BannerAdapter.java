/*
 * Shows banners as ViewPager pages. Each page is an inflated layout whose image loads from the
 * banner's own image string, and tapping it opens AdsActivity_ with that banner. Each page view
 * serves as its own key object, so instantiateItem, isViewFromObject and destroyItem all deal with
 * the same View.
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

public class BannerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<Banner> images;

    public BannerAdapter(Context mainScreen, List<Banner> aList) {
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
        return images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changes to the list appear instead of old pages being kept.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.list_item_banner_full, container, false);
        ImageView imgFlag = (ImageView) viewLayout.findViewById(R.id.ads_iv);

        final Banner banner = images.get(position);
        // A null or empty image string skips the load entirely, so the ImageView gets neither the
        // image nor the placeholder.
        if (banner.getImage() != null && banner.getImage().length() > 0) {
            Glide.with(context).load(banner.getImage())
                    .placeholder(R.drawable.ic_home_default_black_240dp).into(imgFlag);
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
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // No state is saved, so there is nothing to restore.
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state, which matches the empty
        // restoreState.
        return null;
    }
}
