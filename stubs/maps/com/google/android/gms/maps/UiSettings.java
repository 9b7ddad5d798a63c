// Stand-in for the Maps SDK's UiSettings (play-services-maps is not available here): which of the
// stand-in MapView's controls are shown.
package com.google.android.gms.maps;

public final class UiSettings {

    private final MapView mapView;
    private boolean myLocationButtonEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * The stand-in map never rotates, so there is no rotate gesture to switch.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    /**
     * The button shows while the my-location layer is enabled too.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        mapView.updateControls();
    }

    boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
