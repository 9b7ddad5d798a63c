/*
 * Login reply read by Gson, giving the user id and the session id as strings.
 */
package sk.zalnevex.lanranex.service.model.user;

import com.google.gson.annotations.SerializedName;

public class LoginFbResponse {
    @SerializedName("userId")
    private String userId;

    @SerializedName("sessionId")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

}
