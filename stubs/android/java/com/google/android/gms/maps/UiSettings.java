// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

/**
 * The gestures a GoogleMap accepts. All are on at first.
 */
public final class UiSettings {

    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
