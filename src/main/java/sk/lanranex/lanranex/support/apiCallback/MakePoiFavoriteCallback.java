/*
 * Sets the favourite icon of a point of interest after the server answers a favourite request. The
 * response's icon status picks the checked or the plain drawable. Error codes show an
 * ErrorCodeDialog and uncancelled failures a ServerErrorDialog, and in both cases the icon is left
 * unchanged.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalResponse;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class MakePoiFavoriteCallback implements Callback<MakePersonalResponse> {
    private BasicActivity context;
    /**
     * View whose drawable is replaced once a successful response arrives.
     */
    private ImageView image;

    public MakePoiFavoriteCallback(BasicActivity context, ImageView image) {
        this.context = context;
        this.image = image;
    }

    @Override
    public void onResponse(@NonNull Call<MakePersonalResponse> call, @NonNull Response<MakePersonalResponse> response) {
        if (response.isSuccessful()) {
            // The icon follows the status the server reports: true selects poi_favorite_checked
            // and false selects poi_favorite.
            if (response.body().isIconStatus()) {
                setImage(image, R.drawable.poi_favorite_checked);
            } else {
                setImage(image, R.drawable.poi_favorite);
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
     * resourceId is a drawable resource id.
     */
    private void setImage(ImageView image, int resourceId) {
        // Loads the drawable with Resources.getDrawable(int), without a theme argument, and
        // replaces the view's current image.
        image.setImageDrawable(context.getResources().getDrawable(resourceId));
    }
}
