/*
 * Shows a Street View panorama at the latitude and longitude of the Property passed in as an
 * extra. onCreate inflates the layout and asks the StreetViewPanoramaFragment for its panorama
 * asynchronously, while init sets up the toolbar after the views are bound. When the panorama
 * arrives, onStreetViewPanoramaReady moves it to the property and, one second later, warns the
 * user if nothing was found there.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class StreetViewActivity extends BaseActivity implements OnStreetViewPanoramaReadyCallback {
	/**
	 * Must be present in the launching intent, because onStreetViewPanoramaReady reads it with no
	 * null check.
	 */
	@Extra
	Property property;
	
	@ViewById Toolbar toolbar;
	
	@AfterViews
	void init() {
		setSupportActionBar(toolbar);
		setTitle(getCustomFontString("Орчиныг харах"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		      	finish();
		    }
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_streetview);
		
		((StreetViewPanoramaFragment) getFragmentManager().findFragmentById(R.id.streetviewpanorama)).getStreetViewPanoramaAsync(this);
	}

	@Override
	public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
		// Setting the position only requests it, because the panorama resolves asynchronously;
		// that is why the check below waits instead of reading getLocation right away.
		panorama.setPosition(new LatLng(property.getLatitude(), property.getLongtitude()));
		// After a second, tell the user if no panorama exists at this position
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(panorama.getLocation() == null) {
					Toast.makeText(StreetViewActivity.this, "Энэ байршилд орчиныг харах боломжгүй байна", Toast.LENGTH_LONG).show();
				}
			}
		}, 1000);
	}
}
