/*
 * Stand-in for play-services-maps' GoogleMap. There is no map renderer here: the map is a plain
 * text view that names where the camera looks and the markers placed on it.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * No location permission is checked here, while Google Maps throws SecurityException without
     * it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        draw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        draw();
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        draw();
        // The returned Marker is blank and not linked to the placed options, unlike the one Google
        // Maps returns.
        return new Marker();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    private void draw() {
        StringBuilder text = new StringBuilder();
        if (camera != null) text.append("Camera: ").append(camera.target).append(" zoom ").append(camera.zoom);
        for (MarkerOptions m : markers) text.append("\nMarker: ").append(m.getTitle()).append(" ").append(m.getPosition());
        if (myLocationEnabled) text.append("\nLa mia posizione");
        view.setText(text);
    }
}
