/*
 * Callbacks for a clicked map pin, a list refresh at a map position, and loaded pins.
 */
package sk.lanranex.lanranex.activity.map.api;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapFragmentInteract {
    void mapPoiClicked(String poiId, LatLng mapPosition);
    void refreshMapList(LatLng mapPosition);
    void pinsLoaded();
}
