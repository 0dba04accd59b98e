/*
 * Fills a detail screen for one Property passed as an extra: a toolbar with back navigation, a
 * horizontal tag list, a type icon, price, names, date, an image, a watch-later icon and an HTML
 * block in a WebView. onCreate only sets the layout. Everything is filled in by init, which runs
 * once the views are bound and expects property to be non-null.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.adapter.TagsAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ExactLinearLayoutManager;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class TopActivity extends BaseActivity {
	
	@Extra
	Property property;
	
	@ViewById
	TextView dateTv, priceTv, nearTv, tomTv, jerryTv, valueTv, specialTv;
	
	@ViewById
	RecyclerView tagsRecycler;
	
	@ViewById
	Toolbar toolbar;
	
	@ViewById
	WebView contentWv;
	
	@ViewById
	ImageView propertyIv, favBtn, typeIv;
	
	@Bean
	TagsAdapter tagsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_top);
	}

	@AfterViews
	void init() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		      finish();
		    }
		});
		setTitle(getCustomFontString(R.string.title_activity_top));
		
		ExactLinearLayoutManager llm = new ExactLinearLayoutManager(this);
		llm.setOrientation(ExactLinearLayoutManager.HORIZONTAL);
		tagsRecycler.setHasFixedSize(true);
		tagsRecycler.setLayoutManager(llm);
		tagsRecycler.setAdapter(tagsAdapter);
		
		specialTv.setVisibility(View.VISIBLE);
		
		// A null or empty tag list leaves the adapter untouched rather than passing it an empty
		// list.
		if(property.getTags() != null && property.getTags().size() > 0) {
			tagsAdapter.setData(property.getTags());
		}
		
		typeIv.setImageResource(MapUtil.getPropertyImage(property));
		
		priceTv.setText(Utils.getFormatedPrice(property));
		
		if(property.getTom() != null) {
			tomTv.setText(property.getTom().getName());
		}
		
		// Appends to whatever tomTv already shows: tom "A" with jerry "B" gives "A, B", while a
		// null tom leaves the layout's own text in front of ", B".
		if(property.getJerry() != null) {
			tomTv.setText(tomTv.getText().toString() + ", " + property.getJerry().getName());
		}
		
		if(property.getNear() != null) {
			nearTv.setText(property.getNear());
		}
		
		if(property.getNibble() != null) {
			jerryTv.setText(property.getNibble().getName());
		}
		
		// This is the only row whose visibility changes per property; the other text views keep
		// their layout text when their value is null.
		if(property.getListview_string() != null) {
			valueTv.setText(property.getListview_string());
			valueTv.setVisibility(View.VISIBLE);
		}else {
			valueTv.setVisibility(View.GONE);
		}
		
		dateTv.setText(Utils.convertDateFormatTime(property.getCreated_at()));
		
		// The image URL is IMAGE_URL with dump_image appended; the placeholder drawable is shown
		// until the load completes.
		Glide.with(context).load(Constants.IMAGE_URL + property.getDump_image()).placeholder(R.drawable.ic_no_image).into(propertyIv);
		
		if(property.isWatchlater()) {
			favBtn.setImageResource(R.drawable.ic_favorite_white);
		}else {
			favBtn.setImageResource(R.drawable.ic_favorite_border_white);
		}
		
		contentWv.getSettings().setDefaultTextEncodingName("utf-8");
		// With a null base URL the HTML string is loaded directly as UTF-8; the default encoding
		// set just above applies the same charset to the WebView's settings.
		contentWv.loadDataWithBaseURL(null, property.getSpecial_payment_html(), "text/html", "UTF-8", null);
	}
}
