/*
 * Summary of a point of interest as returned in list responses, filled by Gson; DetailPoi extends
 * it with detail fields. Every field is read-only except the visited and liked flags, whose
 * setters let callers change them on the object itself.
 */
package sk.zalnevex.lanranex.service.model.poi.list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;

public class Poi {

    @SerializedName("nid")
    private String nid;

    @SerializedName("title")
    private String title;

    /**
     * Gson parses this into a Date, so the accepted text format depends on how the Gson instance
     * is configured.
     */
    @SerializedName("created")
    private Date created;

    /**
     * Numeric type code; MapPoi gives 0 and 1 their own pin images and any other value a third
     * one.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("location")
    private String location;

    @SerializedName("titleImage")
    private String titleImage;

    /**
     * Primitive ints read as 0 when the JSON omits the image size.
     */
    @SerializedName("titleImageWidth")
    private int titleImageWidth;

    @SerializedName("titleImageHeight")
    private int titleImageHeight;

    /**
     * Unlike the other numbers this is a boxed Float, so it stays null when the response carries
     * no distance, and unboxing it then throws.
     */
    @SerializedName("distanceFromPosition")
    private Float distanceFromPosition;

    @SerializedName("visitedByUser")
    private boolean visitedByUser;

    @SerializedName("likedByUser")
    private boolean likedByUser;

    @SerializedName("openingHours")
    private ArrayList<OpeningHour> openingHours;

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
