/*
 * Builds a directions URL with the stored coordinates as its destination and lets the system pick
 * the app that opens it.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens directions to the POI's coordinates, in a maps app or the browser.
 */
public class NavigateToPositionListener implements View.OnClickListener {

    private String lat;
    private String lng;
    private Context context;

    public NavigateToPositionListener(String lat, String lng, Context context) {
        this.lat = lat;
        this.lng = lng;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The coordinates are joined as given, latitude first: 48.7395 and 19.153 give
        // destination=48.7395,19.153.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng)));
    }
}
