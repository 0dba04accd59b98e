/*
 * Places two kinds of Google Maps markers, numbered cluster bubbles and labelled pins, and maps
 * each Marker back to the Cluster or Pin it was built from. Two IconGenerator instances are set up
 * once in the constructor from inflated layouts and render every marker bitmap. The pin generator
 * is shared, so it is pointed at a new pin drawable before each icon is made. Each display method
 * first removes the earlier markers of its own kind. The two lookup maps are what let getPin,
 * selectedMarker and zoomClusterBound turn a tapped Marker into its model object.
 */
package mn.slide.ubhome.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Cluster;
import mn.slide.ubhome.model.Pin;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.utils.IconGenerator;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.zoom.SquareLinearLayout;

public class MarkerManager {

    /**
     * Keyed by the Marker returned from addMarker. displayClusterMarkers fills it and clearCluster
     * empties it, so it holds only cluster markers currently on the map.
     */
    private Map<Marker, Cluster> mClustersMap = new HashMap<Marker, Cluster>();
    private Map<Marker, Pin> mPinsMap = new HashMap<Marker, Pin>();
    private GoogleMap mMap;
    private final Context context;
    private Marker mSelectedMarker = null;
    private final IconGenerator mClusterIconGenerator;
    private final IconGenerator mPinIconGenerator;

    /**
     * A null map turns both display methods into no-ops, so no markers are ever stored.
     */
    public MarkerManager(Context context, GoogleMap map) {
        this.context = context;
        mMap = map;

        Resources resources = context.getResources();
        mClusterIconGenerator = new IconGenerator(context);
        // The layout is inflated with a null parent, so explicit WRAP_CONTENT params are set
        // before the view is handed to the generator.
        FrameLayout squareTextView = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.number_cluster, null);
        squareTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mClusterIconGenerator.setContentView(squareTextView);

        mClusterIconGenerator.setTextAppearance(R.style.ClusterIconTextAppearance);
        // The cast needs the drawable resource to be a LayerDrawable, otherwise construction
        // throws ClassCastException.
        mClusterIconGenerator.setBackground((LayerDrawable) resources.getDrawable(R.drawable.amu_cluster_icon_bg));

        mPinIconGenerator = new IconGenerator(context);
        SquareLinearLayout squareLinearLayout = (SquareLinearLayout) LayoutInflater.from(context).inflate(
                R.layout.number_pin, null);
        squareLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pin generator gets no background here, because its drawable is supplied per pin
        // through setPin.
        mPinIconGenerator.setPinContentView(squareLinearLayout);

        mPinIconGenerator.setTextAppearance(R.style.PinIconTextAppearance);
    }

    public void clearCluster() {
        // remove() takes each Marker off the map, and the map is then cleared so old Markers no
        // longer resolve to clusters.
        if (!mClustersMap.isEmpty()) {
            for (Marker marker : mClustersMap.keySet()) {
                marker.remove();
            }
            mClustersMap.clear();
        }
    }

    public void clearPins() {
        if (!mPinsMap.isEmpty()) {
            for (Marker marker : mPinsMap.keySet()) {
                marker.remove();
            }
            mPinsMap.clear();
        }
    }

    public void displayClusterMarkers(List<Cluster> clusters) {
        // A null or empty list returns early without clearing, so the markers already shown stay
        // on the map.
        if (mMap != null && clusters != null && !clusters.isEmpty()) {
            clearCluster();
            for (Cluster cluster : clusters) {
                // Anchor 0.5,0.5 centres the bitmap on the cluster centre. The label is the
                // document count, so a count of 12 gives a bubble reading 12.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(cluster.getCenter_lat().getValue(), cluster.getCenter_lon().getValue()))
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(String
                                .valueOf(cluster.getDoc_count()))));
                Marker marker = mMap.addMarker(markerOptions);
                mClustersMap.put(marker, cluster);
            }
        }
    }

    public void displayPinsMarkers(List<Pin> pins) {
        if (mMap != null && pins != null && !pins.isEmpty()) {
            clearPins();
            for (Pin pin : pins) {
                // The drawable comes from the pin's first cluster, so getClusters() must not be
                // empty. The shared generator is reset here for each pin before makeIcon.
                mPinIconGenerator.setPin(context.getResources().getDrawable(MapUtil.getPinId(pin.getClusters().get(0))));
                // With one cluster the label is that cluster's formatted price; with more it is
                // the cluster count plus a fixed suffix, so 3 clusters give 3 and the suffix. No
                // anchor is set, so the Maps default puts the icon's bottom centre on the
                // coordinate.
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(pin.getLatitude(), pin.getLongtitude()))
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(pin.getClusters().size() == 1 ?
                                        mPinIconGenerator.makeIcon(String.valueOf(Utils.getFormatedPrice(pin.getClusters().get(0)))) :
                                        mPinIconGenerator.makeIcon(String.valueOf(pin.getClusters().size()) + " ширхэг")));

                Marker marker = mMap.addMarker(markerOptions);
                mPinsMap.put(marker, pin);
            }
        }
    }

    /**
     * Returns null for any marker that is not a current pin marker, including cluster markers.
     */
    public Pin getPin(Marker marker) {
        return mPinsMap.get(marker);
    }

    /**
     * The marker must be a pin in mPinsMap; for any other marker pin is null and the call throws.
     * Only this marker is redrawn, with the selected drawable and the same label rule as
     * displayPinsMarkers, and no other marker's icon is changed back here.
     */
    public void selectedMarker(Marker marker){
        Pin pin = mPinsMap.get(marker);
        mPinIconGenerator.setPin(context.getResources().getDrawable(MapUtil.getPinIdSelected(pin.getClusters().get(0))));
        marker.setIcon(BitmapDescriptorFactory
                .fromBitmap(pin.getClusters().size() == 1 ?
                        mPinIconGenerator.makeIcon(String.valueOf(Utils.getFormatedPrice(pin.getClusters().get(0)))) :
                        mPinIconGenerator.makeIcon(String.valueOf(pin.getClusters().size()) + " ширхэг")));
    }

    /**
     * Expects a marker from mClustersMap. The builder makes a box that covers the two stored
     * corners, and the camera jumps without animation so the box fits with 50 pixels of padding on
     * each side.
     */
    public void zoomClusterBound(Marker marker){
        Cluster currentCluster = mClustersMap.get(marker);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(currentCluster.getBorders().getBounds().getTop_left().getLat(),
                currentCluster.getBorders().getBounds().getTop_left().getLon()));
        builder.include(new LatLng(currentCluster.getBorders().getBounds().getBottom_right().getLat(),
                currentCluster.getBorders().getBounds().getBottom_right().getLon()));
        LatLngBounds bounds = builder.build();
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }
}
