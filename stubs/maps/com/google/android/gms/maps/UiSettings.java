/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 * Keeps the switches the app sets; the stand-in draws no controls.
 */
package com.google.android.gms.maps;

public class UiSettings {
    /**
     * Only mapToolbarEnabled starts true here, so the compass and indoor picker start off; the
     * Maps SDK enables all three by default.
     */
    public boolean compassEnabled, indoorLevelPickerEnabled, mapToolbarEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
