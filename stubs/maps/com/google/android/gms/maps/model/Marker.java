// Stand-in for the Maps SDK's Marker (play-services-maps is not available here): a marker placed
// by GoogleMap.addMarker. It lives in its map's marker list and asks the map's view to redraw
// when it moves or is removed. Markers compare by identity.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private final View mapView;
    private final BitmapDescriptor icon;
    private volatile LatLng position;

    /**
     * Called by the stand-in GoogleMap, which then adds the marker to {@code mapMarkers}.
     */
    public Marker(MarkerOptions options, List<Marker> mapMarkers, View mapView) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        this.mapMarkers = mapMarkers;
        this.mapView = mapView;
        this.icon = options.getIcon();
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.postInvalidate();
    }

    public void remove() {
        mapMarkers.remove(this);
        mapView.postInvalidate();
    }

    /**
     * The marker's image, or null for the plain default marker. Used by the stand-in MapView.
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
