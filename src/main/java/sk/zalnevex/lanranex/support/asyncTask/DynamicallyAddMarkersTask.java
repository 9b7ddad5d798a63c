/*
 * Rebuilds the cluster manager's items from a fixed POI list, keeping only points inside the
 * bounds passed to execute. The background step clears all items, then adds each POI whose
 * position lies in the bounds. The completion step lets the subclass add its focused POI before
 * cluster() redraws the map.
 */
package sk.zalnevex.lanranex.support.asyncTask;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

/**
 * Task goes through pois and finds which markers should be visible based on visible region.
 */
public abstract class DynamicallyAddMarkersTask extends AsyncTask<LatLngBounds, Void, Void> {
    private List<MapPoi> pois;
    private ClusterManager<MapPoi> clusterManager;

    public DynamicallyAddMarkersTask(List<MapPoi> pois, ClusterManager<MapPoi> clusterManager) {
        this.pois = pois;
        this.clusterManager = clusterManager;
    }

    @Override
    protected Void doInBackground(LatLngBounds... params) {
        clusterManager.clearItems();

        for (MapPoi poi : pois) {
            // Only the first bounds argument is read; any further bounds given to execute are
            // ignored.
            if (params[0].contains(poi.getPosition())) {
                clusterManager.addItem(poi);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs before cluster(), so any item the subclass adds is part of the redraw.
        addFocusedPoi();
        clusterManager.cluster();
    }

    public abstract void addFocusedPoi();

}
