/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 */
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;

    /**
     * The getters read the live options, so later changes to them show here, unlike a Maps SDK
     * marker.
     */
    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
