/*
 * Wraps a plain-text send of the stored URL in a system chooser, so the user picks the receiving
 * app on every tap.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Offers the link to the apps that share text.
 */
public class ShareLinkClickListener implements View.OnClickListener {

    private String url;
    private Context context;

    public ShareLinkClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // With a null title, the chooser shows the system's default heading. The send intent
        // travels inside the chooser intent as EXTRA_INTENT.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
