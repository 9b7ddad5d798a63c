/*
 * Handles the reply to a login request. On success it stores the token and login from the body
 * through BasicActivity.saveToken and opens MainActivity. An unsuccessful status shows an
 * ErrorCodeDialog and an uncancelled failure a ServerErrorDialog, each followed by the abstract
 * hideProgress.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.model.user.LoginResponse;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public abstract class LoginCallback implements Callback<LoginResponse> {

    private BasicActivity context;

    public LoginCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
        if (response.isSuccessful()) {
            // The token is saved before the redirect, so it is already stored by the time
            // MainActivity is started.
            context.saveToken(response.body().getToken(), response.body().getLogin());
            redirectToMainPage();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
            hideProgress();
        }
    }

    @Override
    public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            hideProgress();
        }
    }

    private void redirectToMainPage() {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Called only on the error paths; on success the progress state is left alone while
     * MainActivity opens.
     */
    public abstract void hideProgress();
}
