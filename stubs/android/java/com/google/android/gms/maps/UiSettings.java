// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

/**
 * The gesture settings of a GoogleMap. The stand-in takes no touch gestures, so the settings are
 * accepted and not kept.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
