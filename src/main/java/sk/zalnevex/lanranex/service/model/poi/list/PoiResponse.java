/*
 * One page of a point-of-interest list: the Poi items come from the JSON key "data" and their
 * paging Meta from "meta".
 */
package sk.zalnevex.lanranex.service.model.poi.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoiResponse {

    @SerializedName("data")
    private List<Poi> pois;

    @SerializedName("meta")
    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

    public List<Poi> getPois() {
        return pois;
    }


}
