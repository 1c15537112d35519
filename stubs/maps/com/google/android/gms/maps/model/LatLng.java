/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 */
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // The values are stored as given, while the Maps SDK clamps latitude to [-90, 90] and
        // wraps longitude into [-180, 180).
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
