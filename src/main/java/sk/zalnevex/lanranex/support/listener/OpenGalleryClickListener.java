/*
 * Opens a full-screen image viewer over the given list of images, starting at the first image, on
 * the app's primary-colored background.
 */
package sk.zalnevex.lanranex.support.listener;

import android.content.Context;
import android.view.View;

import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

import sk.zalnevex.lanranex.R;

/**
 * Listener which opens image gallery viewer.
 */
public class OpenGalleryClickListener implements View.OnClickListener {

    private ArrayList<String> galleryImages;
    private Context context;

    public OpenGalleryClickListener(ArrayList<String> galleryImages, Context context) {
        this.galleryImages = galleryImages;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list makes the click do nothing, because the viewer would have no image
        // at index 0 to start from.
        if (galleryImages == null || galleryImages.size() == 0) return;

        new ImageViewer.Builder<>(context, galleryImages)
                .setStartPosition(0)
                .setBackgroundColor(context.getResources().getColor(R.color.colorPrimary))
                .show();
    }
}
