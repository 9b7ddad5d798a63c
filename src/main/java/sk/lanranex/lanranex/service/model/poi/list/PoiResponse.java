/*
 * Gson-mapped page of a POI list: meta carries the paging data, and the JSON "data" array fills
 * the pois list.
 */
package sk.lanranex.lanranex.service.model.poi.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoiResponse {
    @SerializedName("meta")
    private Meta meta;
    @SerializedName("data")
    private List<Poi> pois;

    public Meta getMeta() {
        return meta;
    }

    public List<Poi> getPois() {
        return pois;
    }
}
