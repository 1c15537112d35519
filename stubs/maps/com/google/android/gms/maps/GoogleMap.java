/*
 * Stand-in for the Google Maps renderer (stubs/, see README): only the members the app calls.
 * Markers are image views on the fragment's view, placed around the camera's target on a flat
 * projection (256 px for 360 degrees at zoom 0); a tap on one calls the marker click listener.
 */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<ImageView> markerViews = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraUpdate camera = new CameraUpdate(new LatLng(0, 0), 0);
    public boolean myLocationEnabled, buildingsEnabled, indoorEnabled;

    GoogleMap(FrameLayout view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This stub checks no location permission, unlike the real map, which throws
        // SecurityException without it.
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        for (ImageView markerView : markerViews) {
            place(markerView, ((Marker) markerView.getTag()).getPosition());
        }
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(new MarkerOptions().position(options.getPosition())
                .snippet(options.getSnippet()).zIndex(options.getZIndex()).icon(options.getIcon()));
        ImageView markerView = new ImageView(view.getContext());
        markerView.setTag(marker);
        // A null icon throws here, whereas the real map draws its default marker.
        markerView.setImageBitmap(options.getIcon().getBitmap());
        markerView.setZ(options.getZIndex());
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored, so returning false neither centres
                    // the camera nor opens an info window as the real map does.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(markerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        markerViews.add(markerView);
        place(markerView, marker.getPosition());
        return marker;
    }

    private void place(View markerView, LatLng position) {
        double scale = 256 * Math.pow(2, camera.zoom) / 360;
        markerView.setTranslationX((float) ((position.longitude - camera.target.longitude) * scale));
        markerView.setTranslationY((float) ((camera.target.latitude - position.latitude) * scale));
    }
}
