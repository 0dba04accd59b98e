// Stand-in for com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
