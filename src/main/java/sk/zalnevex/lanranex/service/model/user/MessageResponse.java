/*
 * Generic server reply that holds only a message string from the JSON key "message".
 */
package sk.zalnevex.lanranex.service.model.user;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

}
