/*
 * Abstract, serializable base for point-of-interest requests, holding a page number, the device's
 * GPS position and an optional map position. Google Maps LatLng inputs are copied into Position
 * objects by the constructor and setters, so both coordinates are stored as Position.
 */
package sk.zalnevex.lanranex.service.model.poi;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import sk.lanranex.lanranex.service.model.poi.Position;

public abstract class PoiRequest implements Serializable {
    /**
     * Starts at page 0 until setPageNum changes it.
     */
    private int pageNum = 0;
    private Position currentGps;
    private Position mapPosition;

    public PoiRequest(LatLng currentGps) {
        this.currentGps = new Position(currentGps.latitude, currentGps.longitude);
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

    /**
     * Null clears the stored map position; any other value is copied into a new Position.
     */
    public void setMapPosition(LatLng mapPosition) {
        if (mapPosition == null)
            this.mapPosition = null;
        else
            this.mapPosition = new Position(mapPosition.latitude, mapPosition.longitude);
    }

    public Position getCurrentGps() {
        return currentGps;
    }

    public void setCurrentGps(LatLng currentGps) {
        this.currentGps = new Position(currentGps.latitude, currentGps.longitude);
    }
}
