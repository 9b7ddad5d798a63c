package sk.lanranex.lanranex.service.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Login reply: the session token and the user's login.
 */
public class LoginResponse {

    @SerializedName("token")
    private String token;
    @SerializedName("login")
    private String login;

    public String getToken() {
        return token;
    }

    public String getLogin() {
        return login;
    }
}
