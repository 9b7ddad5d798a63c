/*
 * Mutable pair of a POI nid and an integer rating; the rating is stored exactly as given, with no
 * bounds applied in this class.
 */
package sk.lanranex.lanranex.service.model.poi.personal;

public class RatingRequest {
    private String nid;
    private int rating;

    public RatingRequest(String nid, int rating) {
        this.nid = nid;
        this.rating = rating;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
