// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * The part of the map the viewport shows, as the rectangle around it.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
