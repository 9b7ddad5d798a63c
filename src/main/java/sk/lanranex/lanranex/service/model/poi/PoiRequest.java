/*
 * Abstract, serializable base for POI queries that holds the user's GPS position, an optional map
 * position and a page number. Every LatLng passed in is copied into a new Position, so the request
 * stores only Position values.
 */
package sk.lanranex.lanranex.service.model.poi;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public abstract class PoiRequest implements Serializable {

    /**
     * Page index starts at 0 until setPageNum changes it.
     */
    private int pageNum = 0;
    private Position currentGps;
    private Position mapPosition;

    public PoiRequest(LatLng gps) {
        this.currentGps = new Position(gps.latitude, gps.longitude);
    }

    public PoiRequest(Position currentGps) {
        this.currentGps = currentGps;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public Position getMapPosition() {
        return mapPosition;
    }

    public void setMapPosition(LatLng mapPosition) {
        // A null map position clears the stored value instead of being dereferenced.
        if(mapPosition == null) {
            this.mapPosition = null;
            return;
        }
        this.mapPosition = new Position(mapPosition.latitude, mapPosition.longitude);
    }

    public Position getCurrentGps() {
        return currentGps;
    }

    public void setCurrentGps(LatLng currentGps) {
        this.currentGps = new Position(currentGps.latitude, currentGps.longitude);
    }
}
