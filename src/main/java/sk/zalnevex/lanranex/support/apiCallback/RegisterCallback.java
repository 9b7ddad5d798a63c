/*
 * Handles the reply to a registration request. On success it opens LoginActivity with the server's
 * message as the "message" extra. On an error status or an uncancelled failure it shows the
 * matching dialog and calls the subclass's hideProgress.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.content.Intent;
import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.login.LoginActivity;
import sk.lanranex.lanranex.service.model.user.MessageResponse;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public abstract class RegisterCallback implements Callback<MessageResponse> {

    private BasicActivity context;

    public RegisterCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<MessageResponse> call, @NonNull Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            // The message is read from the body directly, so this path relies on a successful
            // reply having a body, unlike ForgotPasswordCallback which falls back to an empty
            // string.
            reditectToLogin(response.body().getMessage());
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
            hideProgress();
        }
    }

    @Override
    public void onFailure(@NonNull Call<MessageResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            // As in the error-status branch, hideProgress follows the dialog; a cancelled call
            // calls neither.
            hideProgress();
        }
    }

    /**
     * Uses the same "message" extra key that ForgotPasswordCallback uses when it opens
     * LoginActivity.
     */
    private void reditectToLogin(String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public abstract void hideProgress();
}
