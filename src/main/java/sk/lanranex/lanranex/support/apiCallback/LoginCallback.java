/*
 * Handles the login reply. On success it stores the returned token and login through
 * BasicActivity.saveToken and then starts MainActivity. Error codes and uncancelled failures show
 * a dialog and then call the subclass's hideProgress. The success path does not call hideProgress.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.model.user.LoginResponse;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pre prihlásnie, ktorý pri správnej odpovedi zo servera uloží token a redirectne použivateľa na hlavnú obrazovku
 */
public abstract class LoginCallback implements Callback<LoginResponse> {
    private BasicActivity context;

    public LoginCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            // Token and login both come from the response body and are stored in one call before
            // the redirect starts.
            context.saveToken(response.body().getToken(), response.body().getLogin());
            redirectToMainPage();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
            hideProgress();
        }
    }

    @Override
    public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
        // A cancelled call is ignored entirely: no dialog and no hideProgress.
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            hideProgress();
        }
    }

    private void redirectToMainPage() {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Invoked only after an error dialog or a server-error dialog has been shown.
     */
    public abstract void hideProgress();
}
