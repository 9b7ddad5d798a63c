/*
 * Gson-mapped response with a boolean iconStatus and a message string; iconStatus reads false when
 * its key is missing.
 */
package sk.lanranex.lanranex.service.model.poi.personal;

import com.google.gson.annotations.SerializedName;

public class MakePersonalResponse {
    @SerializedName("iconStatus")
    private boolean iconStatus;
    @SerializedName("message")
    private String message;

    public boolean isIconStatus() {
        return iconStatus;
    }

    public String getMessage() {
        return message;
    }
}
