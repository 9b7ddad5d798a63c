/*
 * POI request that adds a PersonalType, such as LIKED or VISITED, to the inherited GPS and paging
 * fields; the superclass converts the given LatLng to a Position.
 */
package sk.lanranex.lanranex.service.model.poi.personal;

import com.google.android.gms.maps.model.LatLng;

import sk.lanranex.lanranex.service.model.poi.PoiRequest;

public class PoiPersonalizedRequest extends PoiRequest {
    private PersonalType type;

    public PoiPersonalizedRequest(LatLng gps, PersonalType type) {
        super(gps);
        this.type = type;
    }

    public PersonalType getType() {
        return type;
    }

    public void setType(PersonalType type) {
        this.type = type;
    }
}
