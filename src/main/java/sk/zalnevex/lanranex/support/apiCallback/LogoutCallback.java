/*
 * Finishes a logout. Any HTTP reply, successful or not, removes the stored token, ends a current
 * unexpired Facebook session and opens MainActivity. Only a transport failure that was not
 * cancelled takes another path, showing a ServerErrorDialog and keeping the token.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class LogoutCallback implements Callback<Void> {

    private BasicActivity context;

    public LogoutCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        // There is no isSuccessful check, so even an error status logs the user out locally.
        context.removeToken();
        // LoginManager.logOut runs only when a Facebook token exists and has not expired; with
        // none or an expired one this step is skipped.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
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
