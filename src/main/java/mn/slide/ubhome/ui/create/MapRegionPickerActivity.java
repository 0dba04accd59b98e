/*
 * Shows a map positioned from the given extras and hands back the coordinates the user taps. init
 * runs after the views are bound; it sets up the toolbar and asks for the map asynchronously.
 * onMapReady then moves the camera using district(), which resolves a Tom from the extras and the
 * lists held in singleTonInfo, and it installs the tap listener that sets the result and closes
 * the screen. The generated subclass injects the extras and the bean before onCreate runs.
 */
package mn.slide.ubhome.ui.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Map for choosing the point of a listing, started by the listing form for request 10000. It opens
 * on the district passed as "tom", "jerry" or "nibble"; a tap returns the point as "lat" and "lng"
 * with RESULT_OK.
 */
@EActivity
public class MapRegionPickerActivity extends BaseActivity implements OnMapReadyCallback {
    @ViewById
    Toolbar toolbar;
    @Extra
    Tom tom;
    @Extra
    Jerry jerry;
    @Extra
    Nibble nibble;
    @Bean
    SingleTonInfo singleTonInfo;
    /**
     * Null until onMapReady, and it is read only from there.
     */
    GoogleMap mMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a Toolbar with id toolbar and a SupportMapFragment with id map.
        // This call makes the subclass bind the views and then call init.
        setContentView(R.layout.activity_map_region_picker);
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        // The up arrow finishes without calling setResult, so the caller receives RESULT_CANCELED.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getCustomFontString(R.string.region_picker_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once, and onMapReady runs later on the main thread when the map
        // is available.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without a known district the map opens on the city centre, as the form's preview does.
        Tom district = district();
        if (district != null) {
            // Zoom 14 is two levels closer than the fallback's 12, and each level doubles the
            // scale.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(district.getLatitude(), district.getLongtitude()), 14));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.91881, 106.91764), 12));
        }
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent();
                // Both values are stored as doubles, so the caller must read them with
                // getDoubleExtra.
                intent.putExtra("lat", latLng.latitude);
                intent.putExtra("lng", latLng.longitude);
                // setResult must come before finish, or the caller would not receive the point.
                setResult(Activity.RESULT_OK, intent);
                // The first tap ends the screen, so only one point is ever returned.
                finish();
            }
        });
    }

    /**
     * The passed Tom, else the Tom whose jerries hold the passed jerry or nibble; null when none
     * matches.
     */
    Tom district() {
        // A passed tom wins outright. When tom is null and no Tom list is loaded, this returns
        // null without searching.
        if (tom != null || singleTonInfo.getToms() == null)
            return tom;
        // The search follows getToms order and returns the first Tom with any match. Example: if
        // the passed nibble sits under the first Tom and the passed jerry under the second, the
        // first Tom is returned.
        for (Tom tomInfo : singleTonInfo.getToms()) {
            // A Tom with no Jerry list is skipped.
            if (tomInfo.getJerries() == null)
                continue;
            for (Jerry jerryInfo : tomInfo.getJerries()) {
                if (jerry != null && jerryInfo.getId() == jerry.getId())
                    return tomInfo;
                // A nibble matches through whichever Jerry lists it, whether or not that Jerry is
                // the passed jerry.
                if (nibble != null && jerryInfo.getNibbles() != null) {
                    for (Nibble nibbleInfo : jerryInfo.getNibbles()) {
                        if (nibbleInfo.getId() == nibble.getId())
                            return tomInfo;
                    }
                }
            }
        }
        // Reached when neither jerry nor nibble matches, or when both are null, and onMapReady
        // then uses the fallback camera.
        return null;
    }
}
