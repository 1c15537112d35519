/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /**
     * No map initialization is needed here, unlike the Maps SDK, which throws if it is not
     * initialized first.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
