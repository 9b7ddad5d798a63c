/*
 * Reacts to the reply of a rating request, which carries no body. Success does nothing, an
 * unsuccessful status shows an ErrorCodeDialog, and an uncancelled transport failure shows a
 * ServerErrorDialog.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class RatingCallback implements Callback<Void> {

    private BasicActivity context;

    public RatingCallback(BasicActivity context) {
        this.context = context;
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        // Only errors are surfaced; a successful rating gives no feedback from this callback.
        if (!response.isSuccessful()) {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }
}
