// Stand-in for com.google.android.gms.maps.model.PolygonOptions (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What GoogleMap.addPolygon draws: the outline's points and its colours.
 */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<LatLng>();
    int strokeColor;
    int fillColor;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
