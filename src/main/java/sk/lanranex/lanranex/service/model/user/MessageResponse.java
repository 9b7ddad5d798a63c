/*
 * Gson-mapped reply carrying only a message string, which is null when the key is absent.
 */
package sk.lanranex.lanranex.service.model.user;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
