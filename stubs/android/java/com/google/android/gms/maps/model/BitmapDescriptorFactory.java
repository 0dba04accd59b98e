// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps Android API, play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Unlike the library, fromResource ignores its id and keeps no image.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
