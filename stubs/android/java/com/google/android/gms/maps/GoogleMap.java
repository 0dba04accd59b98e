// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map that draws nothing. It keeps its markers, camera, map type, UI settings and listeners;
 * the perform* methods fire the listeners as a touch or the renderer would.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polygon> polygons = new ArrayList<Polygon>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0D, 0.0D), 2.0F);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    private int viewportWidth;
    private int viewportHeight;
    private Marker infoWindowMarker;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMarkerClickListener onMarkerClickListener;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
        }

        @Override
        public void onInfoWindowShown(Marker marker) {
            if (markers.contains(marker)) {
                infoWindowMarker = marker;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    };

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerOwner, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(new Polygon.Owner() {
            @Override
            public void onPolygonRemoved(Polygon polygon) {
                polygons.remove(polygon);
            }
        }, options);
        polygons.add(polygon);
        return polygon;
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    public void clear() {
        markers.clear();
        polygons.clear();
        infoWindowMarker = null;
    }

    /**
     * Bounds are fitted by centring on them and taking the zoom at which their larger span in
     * degrees fills one 256-pixel world tile width.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                    bounds.northeast.latitude - bounds.southwest.latitude);
            float zoom = span <= 0.0D ? 21.0F
                    : (float) Math.max(2.0D, Math.min(21.0D, Math.log(360.0D / span) / Math.log(2.0D)));
            setCamera(CameraPosition.fromLatLngZoom(bounds.getCenter(), zoom));
        } else {
            setCamera(CameraPosition.fromLatLngZoom(update.target, update.zoom));
        }
    }

    /**
     * Every camera move ends at once, so the change listener hears of it at once.
     */
    private void setCamera(CameraPosition position) {
        cameraPosition = position;
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
        }
    }

    /**
     * Moves at once: there is no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, viewportWidth, viewportHeight);
    }

    /**
     * The size in pixels of the view showing the map; the map fragment sets it when laid out.
     */
    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        // The stand-in draws no info window, so the adapter is not kept.
    }

    /**
     * The callback runs once: at once if the map has loaded, otherwise when it loads.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded) {
            performMapLoaded();
        }
    }

    /**
     * Marks the map as loaded and runs the pending loaded callback. The map fragment calls this
     * when it resumes.
     */
    public void performMapLoaded() {
        loaded = true;
        OnMapLoadedCallback callback = onMapLoadedCallback;
        onMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * When no listener takes the click (none set, or it returns false), the map does what it does
     * by default: it centres the camera on the marker and shows its info window.
     */
    public boolean performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        setCamera(CameraPosition.fromLatLngZoom(marker.getPosition(), cameraPosition.zoom));
        return false;
    }
}
