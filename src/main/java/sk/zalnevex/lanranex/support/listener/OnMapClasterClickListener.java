/*
 * Handles taps on a cluster by zooming the map one level closer, centered on the cluster's
 * position.
 */
package sk.zalnevex.lanranex.support.listener;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

/**
 * Listener animates map to zoom closer when clicked on Cluster.
 */
public class OnMapClasterClickListener implements ClusterManager.OnClusterClickListener<MapPoi> {

    private GoogleMap googleMap;

    public OnMapClasterClickListener(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public boolean onClusterClick(Cluster<MapPoi> cluster) {
        // The target zoom is the current zoom plus one, rounded down to a whole level: 12.4
        // becomes 13.0, and 12.0 also becomes 13.0.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float)Math.floor(googleMap.getCameraPosition().zoom + 1));
        googleMap.animateCamera(update, 300, null);

        // Returning true marks the click as consumed, so the cluster manager does not run its
        // default handling as well.
        return true;
    }
}
