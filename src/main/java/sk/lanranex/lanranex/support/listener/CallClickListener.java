/*
 * Starts the dialer with the stored number filled in on each tap, so the user still places the
 * call.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the number.
 */
public class CallClickListener implements View.OnClickListener {

    private Context context;
    private String phone;

    public CallClickListener(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // Uri.fromParts encodes the number as the scheme-specific part, so spaces and a leading
        // plus reach the dialer as written.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }
}
