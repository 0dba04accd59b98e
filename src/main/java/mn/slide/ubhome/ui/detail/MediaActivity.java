/*
 * Shows a listing's images one per page in a full screen ViewPager and opens it on the requested
 * page. Each page is an ImageView that Glide fills from Constants.IMAGE_URL joined with the
 * image's link, with a placeholder drawable shown until it loads. The toolbar's up arrow finishes
 * the activity.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.Constants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full screen pager over a listing's images, opened at the tapped one ("medias", "position").
 */
@EActivity
public class MediaActivity extends BaseActivity {

    /**
     * Images to page through; when null, getCount reports zero pages.
     */
    @Extra
    ArrayList<PropertyImage> medias;
    /**
     * Index of the page shown first; an int extra, so it is 0 when not passed.
     */
    @Extra
    int position;

    @ViewById
    Toolbar toolbar;
    @ViewById
    ViewPager container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout is what fills the @ViewById fields and then runs init.
        setContentView(R.layout.activity_media);
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getCustomFontString("Зураг"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pages are built only on demand; with three images, getCount is 3 and index runs from 0
        // to 2.
        container.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias != null ? medias.size() : 0;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int index) {
                // A new ImageView per page, added to the pager here and removed again in
                // destroyItem.
                ImageView imageIv = new ImageView(MediaActivity.this);
                imageIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(MediaActivity.this).load(Constants.IMAGE_URL + medias.get(index).getLink())
                        .placeholder(R.drawable.property_placeholder)
                        .into(imageIv);
                parent.addView(imageIv);
                return imageIv;
            }

            @Override
            public void destroyItem(ViewGroup parent, int index, Object object) {
                parent.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check works because instantiateItem returns the page view itself as the
                // key object.
                return view == object;
            }
        });
        // Set after the adapter so the pager has pages to move to.
        container.setCurrentItem(position);
    }
}
