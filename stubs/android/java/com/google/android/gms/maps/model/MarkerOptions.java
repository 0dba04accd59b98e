// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker places: position, icon and title.
 */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Where the icon sits on the position; it only matters for drawing, which is not done.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
