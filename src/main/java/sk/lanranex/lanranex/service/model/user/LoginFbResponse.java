/*
 * Gson-mapped login reply holding the session id and user id strings; either one is null when its
 * key is missing.
 */
package sk.lanranex.lanranex.service.model.user;

import com.google.gson.annotations.SerializedName;

public class LoginFbResponse {

    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private String userId;

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }
}
