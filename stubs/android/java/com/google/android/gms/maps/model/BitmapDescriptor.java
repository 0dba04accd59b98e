// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: either a drawable resource id or a bitmap. Made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The bitmap it was made from, or null when it was made from a resource.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
