// Stand-in for com.google.android.gms.maps.model.Polygon (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

/**
 * A polygon on a GoogleMap. Equality is identity.
 */
public final class Polygon {

    /**
     * What the map is told when a polygon is removed.
     */
    public interface Owner {
        void onPolygonRemoved(Polygon polygon);
    }

    private final Owner owner;

    public Polygon(Owner owner, PolygonOptions options) {
        this.owner = owner;
    }

    public void remove() {
        owner.onPolygonRemoved(this);
    }
}
