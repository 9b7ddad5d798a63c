// Stand-in for the Maps SDK's VisibleRegion (play-services-maps is not available here): the part
// of the map shown inside the map's padding, as computed by the stand-in Projection.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
