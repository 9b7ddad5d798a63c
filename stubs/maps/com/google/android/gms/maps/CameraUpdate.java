// Stand-in for the Maps SDK's CameraUpdate (play-services-maps is not available here): a change
// of the camera's target and/or zoom, applied by GoogleMap.moveCamera and animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    /**
     * @param target the new target, or null to keep the current one
     * @param zoom   the new zoom level, or NaN to keep the current one
     * @param zoomBy levels to add to the resulting zoom
     */
    CameraUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition current) {
        float newZoom = (Float.isNaN(zoom) ? current.zoom : zoom) + zoomBy;
        return CameraPosition.builder()
                .target(target != null ? target : current.target)
                .zoom(Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, newZoom)))
                .build();
    }
}
