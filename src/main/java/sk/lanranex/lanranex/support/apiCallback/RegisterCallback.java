/*
 * Handles the registration reply. On success it opens LoginActivity with the server's message in
 * the "message" extra. On an error status or an uncancelled failure it shows a dialog and then
 * calls hideProgress, which subclasses implement; the success path does not call it.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.login.LoginActivity;
import sk.lanranex.lanranex.service.model.user.MessageResponse;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pre registráciu, ktorý pri správnej odpovedi zo servera redirectne použivateľa nazad na prihlasovaciu aktivitu
 */
public abstract class RegisterCallback implements Callback<MessageResponse> {
    private BasicActivity context;

    public RegisterCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<MessageResponse> call, @NonNull Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            // Success expects a body, whose message is passed on under the key "message".
            reditectToLogin(response.body().getMessage());
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
            hideProgress();
        }
    }

    @Override
    public void onFailure(@NonNull Call<MessageResponse> call, @NonNull Throwable t) {
        // A cancelled call is ignored entirely: no dialog and no hideProgress.
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();

            hideProgress();
        }
    }

    private void reditectToLogin(String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    /**
     * Implemented by the caller and invoked only on the error and failure paths.
     */
    public abstract void hideProgress();
}
