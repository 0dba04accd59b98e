// Stand-in for com.google.android.gms.maps.model.StreetViewPanoramaLocation (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * The place a StreetViewPanorama shows.
 */
public class StreetViewPanoramaLocation {

    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }
}
