/*
 * Handles taps on a single map pin: the camera pans to the pin over 400 ms, and only when that
 * animation finishes are the pin's nid and position passed to the OnMapFragmentInteract callback.
 */
package sk.lanranex.lanranex.support.listener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;

import sk.lanranex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

public class OnMapPinClickListener implements ClusterManager.OnClusterItemClickListener<MapPoi> {

    private GoogleMap googleMap;
    private static final int ANIMATION_INTERVAL = 400;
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
                // If the animation is cancelled, for instance by another camera move, onCancel
                // runs instead and the callback is not notified.
                onMapFragmentInteract.mapPoiClicked(mapPoi.getNid(), mapPoi.getPosition());
            }

            @Override
            public void onCancel() {

            }
        });
        // True consumes the click, so the default pin handling is skipped and only this animation
        // runs.
        return true;
    }
}
