// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image, made by BitmapDescriptorFactory from a drawable resource or a bitmap.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The bitmap it was made from, or null when it was made from a resource.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
