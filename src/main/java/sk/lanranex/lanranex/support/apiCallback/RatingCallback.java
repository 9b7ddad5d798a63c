/*
 * Handles the reply to a rating submission, which carries no body. Success changes nothing, an
 * error status shows an ErrorCodeDialog with the code and error body, and a failure of an
 * uncancelled call shows a ServerErrorDialog.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pri hodnotení
 */
public class RatingCallback implements Callback<Void> {
    private BasicActivity context;

    public RatingCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        // Success needs no handling, because the response type is Void.
        if (!response.isSuccessful()) {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        // Cancelled calls stay silent.
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }
}
