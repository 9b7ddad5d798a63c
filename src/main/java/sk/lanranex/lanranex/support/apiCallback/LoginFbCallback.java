/*
 * Handles the reply to a Facebook-based login. On success it stores the response's session id as
 * the token, together with the login given to the constructor, and then starts MainActivity. Error
 * codes show an ErrorCodeDialog and uncancelled failures a ServerErrorDialog; unlike LoginCallback
 * there is no progress hook to call.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.model.user.LoginFbResponse;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pre prihlásnie z FB, ktorý pri správnej odpovedi zo servera uloží token a redirectne použivateľa na hlavnú obrazovku
 */
public class LoginFbCallback implements Callback<LoginFbResponse> {
    private BasicActivity context;
    /**
     * Login name supplied by the caller, because the response body is read only for its session
     * id.
     */
    private String login;

    public LoginFbCallback(BasicActivity context, String login) {
        this.context = context;
        this.login = login;
    }


    @Override
    public void onResponse(@NonNull Call<LoginFbResponse> call, @NonNull Response<LoginFbResponse> response) {
        if (response.isSuccessful()) {
            // The session id goes through the same saveToken used by the password login, paired
            // with the stored login.
            context.saveToken(response.body().getSessionId(), login);

            redirectToMainPage();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<LoginFbResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }

    private void redirectToMainPage() {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
