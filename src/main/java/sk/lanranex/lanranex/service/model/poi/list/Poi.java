/*
 * Gson-mapped summary of one POI as it appears in list responses, and the base class that
 * DetailPoi extends. Most fields are read-only after parsing. Only the visited and liked flags
 * have setters, so they can be changed locally after parsing without a new request.
 */
package sk.lanranex.lanranex.service.model.poi.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;

public class Poi {
    @SerializedName("nid")
    private String nid;
    @SerializedName("titleImage")
    private String titleImage;
    @SerializedName("title")
    private String title;
    /**
     * Gson turns created into a Date, so the JSON text must match the date format of the Gson
     * instance, or parsing fails.
     */
    @SerializedName("created")
    private Date created;
    @SerializedName("location")
    private String location;
    @SerializedName("type")
    private int type;
    @SerializedName("openingHours")
    private ArrayList<OpeningHour> openingHours;
    /**
     * Boxed Float so a missing distance stays null instead of becoming 0.
     */
    @SerializedName("distanceFromPosition")
    private Float distanceFromPosition;
    /**
     * Primitive flags read as false when their keys are missing.
     */
    @SerializedName("visitedByUser")
    private boolean visitedByUser;
    @SerializedName("likedByUser")
    private boolean likedByUser;
    /**
     * Title image dimensions default to 0 when the keys are missing.
     */
    @SerializedName("titleImageWidth")
    private int titleImageWidth;
    @SerializedName("titleImageHeight")
    private int titleImageHeight;

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public Date getCreated() {
        return created;
    }

    public int getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public int getTitleImageWidth() {
        return titleImageWidth;
    }

    public int getTitleImageHeight() {
        return titleImageHeight;
    }

    public Float getDistanceFromPosition() {
        return distanceFromPosition;
    }

    public boolean isVisitedByUser() {
        return visitedByUser;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public ArrayList<OpeningHour> getOpeningHours() {
        return openingHours;
    }

    public void setVisitedByUser(boolean visitedByUser) {
        this.visitedByUser = visitedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }
}
