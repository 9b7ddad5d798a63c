/*
 * Draws each single MapPoi on the map with its own pin icon instead of the default marker, while
 * grouping of nearby points stays with DefaultClusterRenderer.
 */
package sk.zalnevex.lanranex.support.renderer;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

/**
 * Renderer for markers on map
 */

public class MyClusterRenderer extends DefaultClusterRenderer<MapPoi> {


    public MyClusterRenderer(Context context, GoogleMap map,
                             ClusterManager<MapPoi> clusterManager) {
        super(context, map, clusterManager);
    }


    @Override
    protected void onBeforeClusterItemRendered(MapPoi point, MarkerOptions markerOptions) {
        // The icon is set on the options before the marker is created from them, so the item
        // appears with getPinIcon() from the start.
        markerOptions.icon(point.getPinIcon());

        super.onBeforeClusterItemRendered(point, markerOptions);
    }
}
