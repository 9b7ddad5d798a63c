/*
 * Wraps one email string read from the JSON "value" key, and is Serializable so it fits in an
 * Intent or Bundle.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One email entry of a Contact.
 */
public class Email implements Serializable {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
