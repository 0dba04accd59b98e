/*
 * Map screen for one property, with a tab pager of nearby places. onCreate sets the layout and
 * asks the map fragment for its map, and onMapReady keeps the map and drops the pin. Until then
 * mMap is null, so both map-type buttons check it first. init builds one pager page per place type
 * from singleTonInfo, and loadPlaces fills each page's list from an asynchronous request built
 * from the property's coordinates.
 */
package mn.slide.ubhome.ui.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.location.Place;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.ui.adapter.NearbyPlaceAdapter;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.view.RobotoTabLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the property on a map with its pin at zoom 14. The floating menu switches between
 * satellite and normal map types. Needs the "property" extra with coordinates. The tabs list the
 * places near it, one tab per place type.
 */
@EActivity
public class NearByActivity extends BaseActivity implements OnMapReadyCallback {
    @Extra
    Property property;
    @ViewById
    Toolbar toolbar;

    @ViewById
    ViewPager nearbyViewPager;
    @ViewById
    RobotoTabLayout tabLayout;
    @ViewById
    FloatingActionMenu actionButton;
    /**
     * Source of the place types that decide the number of tabs and their titles.
     */
    @Bean
    SingleTonInfo singleTonInfo;

    /**
     * Null until onMapReady runs; satelliteBtn and simpleBtn skip the map change while it is null.
     */
    private GoogleMap mMap;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getCustomFontString(R.string.properties_detail_nearby_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One tab per place type of app/info, each listing the places near the property.
        final List<PropertyType> placeTypes = singleTonInfo.getPlace_types();
        nearbyViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null type list gives zero pages, so getPageTitle and instantiateItem are never
                // called.
                return placeTypes != null ? placeTypes.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return placeTypes.get(position).getName();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each instantiation builds a new list and adapter, so a page that the pager has
                // destroyed and brings back sends its request again.
                ListView listView = new ListView(NearByActivity.this);
                NearbyPlaceAdapter adapter = new NearbyPlaceAdapter(NearByActivity.this);
                listView.setAdapter(adapter);
                // The list starts empty and fills when the request answers.
                loadPlaces(placeTypes.get(position).getType(), adapter);
                container.addView(listView);
                return listView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Counterpart of the addView in instantiateItem; the page object is the ListView
                // itself.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Works because instantiateItem returns the view it added.
                return view == object;
            }
        });
        // Tab titles come from getPageTitle, one tab for each page.
        tabLayout.setupWithViewPager(nearbyViewPager);
    }

    void loadPlaces(String type, final NearbyPlaceAdapter adapter) {
        // Asynchronous call; the callbacks run later, on Android's main thread.
        connection.getNearbyPlaces(property.getLatitude(), property.getLongtitude(), type).enqueue(new Callback<List<Place>>() {
            @Override
            public void onResponse(Call<List<Place>> call, Response<List<Place>> response) {
                // Only 200 counts as success; any other code, even 204, goes to the error path.
                if (response.code() == 200) {
                    adapter.setPlaces(response.body());
                } else {
                    errorServer(ErrorUtils.parseError(response));
                }
            }

            @Override
            public void onFailure(Call<List<Place>> call, Throwable t) {
                // Network or parsing failure, with no server error body to parse.
                errorServer();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by);

        // The map fragment exists only once the layout above is set, so setContentView must come
        // first.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called once the map is ready, not during this call.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng dragLatLng = new LatLng(property.getLatitude(), property.getLongtitude());
        // MapUtil picks the pin image for this property.
        mMap.addMarker(new MarkerOptions().position(dragLatLng).icon(BitmapDescriptorFactory.fromResource(MapUtil.getPinId(property))));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dragLatLng, 14));
    }


    @Click
    void satelliteBtn() {
        // Closes the menu with its animation before the map type changes.
        actionButton.close(true);
        if (mMap != null) {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }
    }

    @Click
    void simpleBtn() {
        actionButton.close(true);
        if (mMap != null) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }



}
