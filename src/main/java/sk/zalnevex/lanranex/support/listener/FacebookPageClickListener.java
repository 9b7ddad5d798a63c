package sk.zalnevex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

/**
 * Facebook click listener
 */
public class FacebookPageClickListener implements View.OnClickListener {

    private static final String LANRANEX_FACEBOOK = "https://www.facebook.com/examplepage/";

    private Context context;

    public FacebookPageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(newFacebookIntent(context.getPackageManager(), LANRANEX_FACEBOOK));
    }

    /**
     * Method returns correct intent for facebook page
     *
     * @param pm package manager
     * @param url facebook url
     * @return correct page if facebook is on device otherwise browser
     */
    private static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
