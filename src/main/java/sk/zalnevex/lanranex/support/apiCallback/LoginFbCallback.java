/*
 * Completes a Facebook-based login with the server. On success it saves the session id from the
 * body together with the login passed to the constructor, then opens MainActivity. Errors show an
 * ErrorCodeDialog for unsuccessful statuses or a ServerErrorDialog for uncancelled failures, and
 * there is no progress hook to call.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.model.user.LoginFbResponse;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class LoginFbCallback implements Callback<LoginFbResponse> {

    private BasicActivity context;
    /**
     * Login name supplied by the caller; it is what gets saved, as the response body is only read
     * for the session id.
     */
    private String login;

    public LoginFbCallback(BasicActivity context, String login) {
        this.context = context;
        this.login = login;
    }

    @Override
    public void onResponse(@NonNull Call<LoginFbResponse> call, @NonNull Response<LoginFbResponse> response) {
        if (response.isSuccessful()) {
            // The session id is stored in the token slot, the same saveToken call LoginCallback
            // makes with getToken.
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
