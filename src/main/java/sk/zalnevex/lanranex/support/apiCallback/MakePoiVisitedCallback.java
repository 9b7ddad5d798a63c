/*
 * Updates a POI's visited icon from the server's reply to a visited request. A successful reply
 * sets the given ImageView to poi_visited_checked when isIconStatus() is true and to poi_visited
 * otherwise. Unsuccessful statuses show an ErrorCodeDialog and uncancelled failures a
 * ServerErrorDialog, and in both cases the icon stays as it was.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalResponse;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class MakePoiVisitedCallback implements Callback<MakePersonalResponse> {

    private BasicActivity context;
    private ImageView image;

    public MakePoiVisitedCallback(BasicActivity context, ImageView image) {
        this.context = context;
        this.image = image;
    }

    @Override
    public void onResponse(@NonNull Call<MakePersonalResponse> call, @NonNull Response<MakePersonalResponse> response) {
        if (response.isSuccessful()) {
            // The drawable follows the state the server reports rather than the image currently
            // shown, so a reply with false always gives the unchecked icon whatever was displayed
            // before.
            if (response.body().isIconStatus()) {
                setImage(image, R.drawable.poi_visited_checked);
            } else {
                setImage(image, R.drawable.poi_visited);
            }
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<MakePersonalResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }

    /**
     * Resolves the drawable id through the activity's resources and sets the result directly on
     * the view passed in.
     */
    private void setImage(ImageView imageView, int resourceId) {
        imageView.setImageDrawable(context.getResources().getDrawable(resourceId));
    }
}
