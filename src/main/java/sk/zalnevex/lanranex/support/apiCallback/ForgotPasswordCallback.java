/*
 * Handles the reply to a forgot-password request. On success it opens LoginActivity with the
 * server's message passed as the "message" extra; otherwise it shows an error dialog and calls the
 * subclass's hideProgress. hideProgress is called on each error path but not on success, where the
 * app moves on to LoginActivity instead.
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

public abstract class ForgotPasswordCallback implements Callback<MessageResponse> {

    private BasicActivity context;

    public ForgotPasswordCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<MessageResponse> call, @NonNull Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            // Defaults to an empty string, so a successful reply without a body still opens the
            // login screen, with an empty "message" extra.
            String message = "";
            if (response.body() != null) {
                message = response.body().getMessage();
            }
            reditectToLogin(message);
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
            hideProgress();
        }
    }

    @Override
    public void onFailure(@NonNull Call<MessageResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            // Only uncancelled failures hide the progress here; after a cancellation hideProgress
            // is not called from this callback.
            hideProgress();
        }
    }

    private void reditectToLogin(String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public abstract void hideProgress();
}
