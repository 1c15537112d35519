/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
