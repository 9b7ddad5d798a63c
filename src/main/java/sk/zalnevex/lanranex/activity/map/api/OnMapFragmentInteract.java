/*
 * Calls a map fragment makes on its host about list refreshes, marker clicks and loaded pins.
 */
package sk.zalnevex.lanranex.activity.map.api;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapFragmentInteract {
    void refreshMapList(LatLng coordinates);

    void mapPoiClicked(String markerId, LatLng coordinates);

    void pinsLoaded();
}
