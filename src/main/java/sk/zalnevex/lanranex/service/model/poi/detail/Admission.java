/*
 * Serializable admission entry filled by Gson, pairing a title with a price, both kept as raw
 * strings.
 */
package sk.zalnevex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Admission implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("price")
    private String price;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
