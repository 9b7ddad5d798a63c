/*
 * Handles taps on a marker cluster by animating the camera onto the cluster's position one zoom
 * step closer, over 300 ms.
 */
package sk.lanranex.lanranex.support.listener;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

public class OnMapClasterClickListener implements ClusterManager.OnClusterClickListener<MapPoi> {

    private GoogleMap googleMap;

    public OnMapClasterClickListener(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public boolean onClusterClick(Cluster<MapPoi> cluster) {
        // Flooring zoom + 1 lands on a whole level: at zoom 12.4 the target is 13, and at 12.0 it
        // is also 13.
        CameraUpdate update = CameraUpdateFactory.
                newLatLngZoom(cluster.getPosition(), (float) Math.floor(googleMap.getCameraPosition().zoom + 1));
        googleMap.animateCamera(update, 300, null);
        // Returning true marks the click as consumed, so the cluster manager's default handling is
        // skipped.
        return true;
    }
}
