/*
 * Wraps one phone string read from the JSON "value" key, and is Serializable so it fits in an
 * Intent or Bundle.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One phone entry of a Contact.
 */
public class Phone implements Serializable {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
