/*
 * Refills a cluster manager with only the points whose position lies inside given map bounds, then
 * reclusters once the background work is done. Subclasses supply addFocusedPoi, which
 * onPostExecute calls before cluster(), so an item it adds is included in that clustering.
 */
package sk.lanranex.lanranex.support.asyncTask;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

public abstract class DynamicallyAddMarkersTask extends AsyncTask<LatLngBounds, Void, Void> {

    private ClusterManager<MapPoi> clusterManager;
    private List<MapPoi> pois;

    public DynamicallyAddMarkersTask(List<MapPoi> pois, ClusterManager<MapPoi> clusterManager) {
        this.pois = pois;
        this.clusterManager = clusterManager;
    }

    @Override
    protected Void doInBackground(LatLngBounds... bounds) {
        clusterManager.clearItems();
        for(MapPoi poi : pois) {
            // Only the first bounds argument is read, so execute must be given at least one.
            if(bounds[0].contains(poi.getPosition())) {
                clusterManager.addItem(poi);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        addFocusedPoi();
        clusterManager.cluster();
    }

    public abstract void addFocusedPoi();
}
