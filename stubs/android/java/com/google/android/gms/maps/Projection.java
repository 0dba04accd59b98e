// Stand-in for com.google.android.gms.maps.Projection (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen pixels to degrees for a camera and a viewport, in the Web Mercator projection: the world
 * is 256 * 2^zoom pixels wide and the camera target sits at the centre of the viewport.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldSize = 256.0D * Math.pow(2.0D, camera.zoom);
        double x = worldX(camera.target.longitude, worldSize) + (point.x - width / 2.0D);
        double y = worldY(camera.target.latitude, worldSize) + (point.y - height / 2.0D);
        double longitude = x / worldSize * 360.0D - 180.0D;
        double n = Math.PI - 2.0D * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /**
     * The corners of the viewport. With no viewport size yet, the region is the camera target.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreenLocation(new Point(0, 0));
        LatLng bottomRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, topLeft.longitude),
                new LatLng(topLeft.latitude, bottomRight.longitude)));
    }

    private static double worldX(double longitude, double worldSize) {
        return (longitude + 180.0D) / 360.0D * worldSize;
    }

    private static double worldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI)) * worldSize;
    }
}
