/*
 * Wraps one web address read from the JSON "value" key, and is Serializable so it fits in an
 * Intent or Bundle.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One web entry of a Contact.
 */
public class Web implements Serializable {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
