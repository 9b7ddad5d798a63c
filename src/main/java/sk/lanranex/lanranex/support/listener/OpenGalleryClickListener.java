/*
 * Shows a full-screen image viewer over the given image list on click, starting at the first image
 * on the primary colour background.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.view.View;

import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

import sk.lanranex.lanranex.R;

public class OpenGalleryClickListener implements View.OnClickListener {

    private ArrayList<String> galleryImages;
    private Context context;

    public OpenGalleryClickListener(ArrayList<String> galleryImages, Context context) {
        this.galleryImages = galleryImages;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A null or empty list makes the click do nothing, so the viewer never opens without
        // images and start position 0 is always valid.
        if(galleryImages == null || galleryImages.size() == 0) {
            return;
        }

        new ImageViewer.Builder<>(context, galleryImages)
                .setStartPosition(0)
                .setBackgroundColor(context.getResources().getColor(R.color.colorPrimary))
                .show();
    }
}
