// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * A marker on a GoogleMap. Equality is identity, so it can key a HashMap.
 */
public final class Marker {

    /**
     * What the map is told when a marker is removed or its info window shown.
     */
    public interface Owner {
        void onMarkerRemoved(Marker marker);

        void onInfoWindowShown(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        owner.onMarkerRemoved(this);
    }

    /**
     * Only one info window is open on a map at a time.
     */
    public void showInfoWindow() {
        owner.onInfoWindowShown(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }
}
