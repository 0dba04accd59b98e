// Stand-in for com.google.android.gms.maps.StreetViewPanorama (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/**
 * A panorama that draws nothing. Its location is null until a position is set, then it is that
 * position.
 */
public final class StreetViewPanorama {

    private StreetViewPanoramaLocation location;

    StreetViewPanorama() {
    }

    public void setPosition(LatLng position) {
        location = position == null ? null : new StreetViewPanoramaLocation(position);
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }
}
