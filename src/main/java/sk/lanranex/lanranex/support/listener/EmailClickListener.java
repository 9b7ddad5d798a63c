/*
 * Starts a compose screen addressed to the stored address on each tap.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a new e-mail to the address.
 */
public class EmailClickListener implements View.OnClickListener {

    private Context context;
    private String email;

    public EmailClickListener(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto, and the
        // address becomes the URI's scheme-specific part.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }
}
