/*
 * Handles taps on single map markers by panning the camera to the marker and reporting the tap
 * only after the pan ends. The click handler starts an animation toward the POI's position,
 * keeping the current zoom, and passes a callback. onFinish forwards the POI's nid and position to
 * the interaction interface. onCancel does nothing, so a pan that is cut short is never reported.
 */
package sk.zalnevex.lanranex.support.listener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;

import sk.zalnevex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

/**
 * Listener animates map to the clicked marker.
 *
 * When the animation finishes {@link OnMapFragmentInteract#mapPoiClicked(String, com.google.android.gms.maps.model.LatLng)}
 * is called.
 *
 */
public class OnMapPinClickListener implements ClusterManager.OnClusterItemClickListener<MapPoi> {

    /**
     * Length of the pan in milliseconds; the report is delayed by at least this long.
     */
    private static final int ANIMATION_INTERVAL = 400;
    private GoogleMap googleMap;
    private OnMapFragmentInteract onMapFragmentInteract;

    public OnMapPinClickListener(GoogleMap googleMap, OnMapFragmentInteract onMapFragmentInteract) {
        this.googleMap = googleMap;
        this.onMapFragmentInteract = onMapFragmentInteract;
    }

    @Override
    public boolean onClusterItemClick(final MapPoi mapPoi) {

        googleMap.animateCamera(CameraUpdateFactory.newLatLng(mapPoi.getPosition()), ANIMATION_INTERVAL, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Reads the POI captured when the click happened, so the report matches the marker
                // that was tapped.
                onMapFragmentInteract.mapPoiClicked(mapPoi.getNid(), mapPoi.getPosition());
            }

            @Override
            public void onCancel() {
                //nothing interesting happens
            }
        });

        // Consumes the click so the cluster manager's default marker handling does not also run.
        return true;
    }
}
