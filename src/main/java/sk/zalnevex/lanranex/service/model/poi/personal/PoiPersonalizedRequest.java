/*
 * PoiRequest that adds a PersonalType to choose which personal list is requested; it accepts only
 * a LatLng, which the base class turns into a Position.
 */
package sk.zalnevex.lanranex.service.model.poi.personal;

import com.google.android.gms.maps.model.LatLng;

import sk.lanranex.lanranex.service.model.poi.PoiRequest;

public class PoiPersonalizedRequest extends PoiRequest {
    private PersonalType type;

    public PoiPersonalizedRequest(LatLng currentGps, PersonalType type) {
        super(currentGps);

        this.type = type;
    }

    public PersonalType getType() {
        return type;
    }

    public void setType(PersonalType type) {
        this.type = type;
    }

}
