/*
 * Extends the list-level Poi with the detail fields Gson fills from a detail response:
 * description, coordinates, category, share link, admissions, contacts, facilities, gallery image
 * strings and ratings. Fields are read-only after parsing, and nested objects and lists stay null
 * when their keys are missing.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import sk.lanranex.lanranex.service.model.poi.list.Poi;

/**
 * Representation of POI, on which details were requested for.
 * Parsed from returned data from service
 */
public class DetailPoi extends Poi {

	@SerializedName("description")
	private String description;
	/**
	 * Coordinates arrive as strings here, unlike the double fields of MapPoi, so callers must
	 * parse them before numeric use.
	 */
	@SerializedName("lat")
	private String lat;
	@SerializedName("lng")
	private String lng;
	@SerializedName("category")
	private Category category;
	@SerializedName("urlToShare")
	private String urlToShare;
	@SerializedName("admission")
	private ArrayList<Admission> admissions;
	@SerializedName("contacts")
	private Contact contact;
    @SerializedName("facilities")
    private ArrayList<Facility> facilities;
	@SerializedName("galleryImages")
	private ArrayList<String> galleryImages;
	/**
	 * Ratings are primitive floats, so a missing key yields 0 rather than null and cannot be told
	 * apart from a real zero.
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
	public String getUrlToShare() {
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
