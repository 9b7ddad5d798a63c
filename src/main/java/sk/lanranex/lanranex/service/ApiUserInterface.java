/*
 * Retrofit account calls. All of them except logout post form-encoded fields, while logout sends
 * only the session token as a header.
 */
package sk.lanranex.lanranex.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import sk.lanranex.lanranex.service.model.user.LoginFbResponse;
import sk.lanranex.lanranex.service.model.user.LoginResponse;
import sk.lanranex.lanranex.service.model.user.MessageResponse;

/**
 * Account calls.
 */
public interface ApiUserInterface {

    /**
     * FormUrlEncoded sends the login and password as form fields rather than JSON.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginResponse> loginUser(@Field("login") String login, @Field("password") String password);

    /**
     * Posts the access token from the Facebook SDK in place of a login and password.
     */
    @FormUrlEncoded
    @POST("user/login/facebook")
    Call<LoginFbResponse> loginFbUser(@Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("user/register")
    Call<MessageResponse> registerUser(@Field("login") String login, @Field("email") String email,
                                       @Field("password") String password);

    @FormUrlEncoded
    @POST("user/password")
    Call<MessageResponse> forgotPassword(@Field("login") String login);

    /**
     * Has no body and no fields, so the token header is the whole request.
     */
    @POST("user/logout")
    Call<Void> logoutUser(@Header("token") String token);
}
