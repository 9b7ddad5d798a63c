/*
 * Handles the logout reply by clearing the stored token and, if a valid one exists, logging out of
 * the Facebook SDK session, then opening MainActivity. Every HTTP response takes this path,
 * including an error status, so the local session ends even when the server rejects the request.
 * Only a transport failure of an uncancelled call shows a dialog, and it leaves the token in
 * place.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pre odhlasenie, ktorý pri odpovedi zo servera odstráni token a redirectne použivateľa na hlavnú obrazovku
 */
public class LogoutCallback implements Callback<Void> {
    private BasicActivity context;

    public LogoutCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        context.removeToken();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // LoginManager.logOut runs only for an unexpired access token; a null or expired one is
        // left as is.
        if (accessToken != null && !accessToken.isExpired()) {
            LoginManager.getInstance().logOut();
        }
        redirectToHomePage();
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }

    private void redirectToHomePage() {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
