/*
 * Gson-read reply to a personal action, with a message and an iconStatus flag that reads false
 * when the key is absent.
 */
package sk.zalnevex.lanranex.service.model.poi.personal;

import com.google.gson.annotations.SerializedName;

public class MakePersonalResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("iconStatus")
    private boolean iconStatus;

    public boolean isIconStatus() {
        return iconStatus;
    }

    public String getMessage() {
        return message;
    }

}
