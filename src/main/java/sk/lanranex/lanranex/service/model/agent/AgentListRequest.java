package sk.lanranex.lanranex.service.model.agent;

import sk.lanranex.lanranex.service.model.poi.Position;
import sk.lanranex.lanranex.service.model.poi.PoiRequest;

/**
 * Paged list of the POIs created after the date, ordered by the distance from currentGps.
 */
public class AgentListRequest extends PoiRequest {
    private String date;

    public AgentListRequest(String date, Position currentGps) {
        super(currentGps);
        this.date = date;
    }
}
