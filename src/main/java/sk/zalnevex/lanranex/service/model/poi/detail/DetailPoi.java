/*
 * Extends the list-level Poi with the extra fields a detail response carries, all filled by Gson
 * from the matching JSON keys. Each getter returns its stored value with no conversion, and there
 * are no setters.
 */
package sk.zalnevex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.service.model.poi.detail.Category;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

public class DetailPoi extends Poi {

    /**
     * Coordinates arrive as strings, unlike the double lat and lng in MapPoi, so callers must
     * parse them before use.
     */
    @SerializedName("lat")
    private String lat;

    @SerializedName("lng")
    private String lng;

    @SerializedName("urlToShare")
    private String urlToShare;

    @SerializedName("description")
    private String description;

    @SerializedName("category")
    private Category category;

    /**
     * The JSON key "contacts" maps to the singular field contact, read through getContact.
     */
    @SerializedName("contacts")
    private Contact contact;

    @SerializedName("facilities")
    private ArrayList<Facility> facilities;

    /**
     * The JSON key "admission" is singular, while the field and getAdmissions are plural.
     */
    @SerializedName("admission")
    private ArrayList<Admission> admissions;

    @SerializedName("galleryImages")
    private ArrayList<String> galleryImages;

    /**
     * These are primitive floats, so a missing rating reads as 0 rather than null.
     */
    @SerializedName("averageRating")
    private float averageRating;

    @SerializedName("userRating")
    private float userRating;

    public String getDescription() {
        return description;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Category getCategory() {
        return category;
    }

    public String getUrlToShare(){
        return urlToShare;
    }

    public ArrayList<Admission> getAdmissions() {
        return admissions;
    }

    public Contact getContact() {
        return contact;
    }

    public ArrayList<Facility> getFacilities() {
        return facilities;
    }

    public ArrayList<String> getGalleryImages() {
        return galleryImages;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public float getUserRating() {
        return userRating;
    }

}
