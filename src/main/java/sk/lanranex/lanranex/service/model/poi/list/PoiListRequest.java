/*
 * Adds the search form's filters to the base position request. Gson sends each field under its own
 * name, and every filter stays null until its setter or the second constructor sets it. Because
 * this Gson leaves null fields out, a filter that was never set is missing from the JSON
 * altogether.
 */
package sk.lanranex.lanranex.service.model.poi.list;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashSet;

import sk.lanranex.lanranex.service.model.poi.PoiRequest;

/**
 * POI list request with the search form's filters. A null filter means no filter.
 */
public class PoiListRequest extends PoiRequest {
    private String search;
    /**
     * Type ids as the type picker returns them, so an empty set goes out as [] while null is left
     * out.
     */
    private HashSet<Integer> type;
    /**
     * Category ids and facility nids, each set exactly as its picker returns it.
     */
    private HashSet<String> categories;
    private HashSet<String> facilities;
    /**
     * Dates as the form writes them, "d.M.yyyy".
     */
    private String dateFrom;
    private String dateTo;
    /**
     * Name of the chosen place; its coordinates are the map position.
     */
    private String position;
    /**
     * "distance" or "time"; null sorts by distance.
     */
    private String sort;

    public PoiListRequest(LatLng gps) {
        super(gps);
    }

    /**
     * For example, new PoiListRequest(gps, types) gives the same request as new
     * PoiListRequest(gps) followed by setType(types).
     */
    public PoiListRequest(LatLng gps, HashSet<Integer> type) {
        super(gps);
        this.type = type;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public HashSet<Integer> getType() {
        return type;
    }

    public void setType(HashSet<Integer> type) {
        this.type = type;
    }

    public HashSet<String> getCategories() {
        return categories;
    }

    public void setCategories(HashSet<String> categories) {
        this.categories = categories;
    }

    public HashSet<String> getFacilities() {
        return facilities;
    }

    public void setFacilities(HashSet<String> facilities) {
        this.facilities = facilities;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
