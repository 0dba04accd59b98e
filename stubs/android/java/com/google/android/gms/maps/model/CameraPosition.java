// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * Where the camera of a GoogleMap looks: its target and zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
