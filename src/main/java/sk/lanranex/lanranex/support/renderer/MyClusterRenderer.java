/*
 * A map cluster renderer for MapPoi items. It draws each single item's marker with that item's own
 * pin icon, and otherwise keeps the default clustering behaviour.
 */
package sk.lanranex.lanranex.support.renderer;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import sk.lanranex.lanranex.service.model.poi.map.MapPoi;

public class MyClusterRenderer extends DefaultClusterRenderer<MapPoi> {

    public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MapPoi> clusterManager) {

        super(context, map, clusterManager);

    }

    @Override
    protected void onBeforeClusterItemRendered(MapPoi item, MarkerOptions markerOptions) {
        // The icon is set before the default handling runs, so the marker options passed on
        // already carry the item's pin.
        markerOptions.icon(item.getPinIcon());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

}
