package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

/**
 * Listener class for opening the app's facebook page.
 */
public class FacebookPageClickListener implements View.OnClickListener {

    private static final String LANRANEX_FACEBOOK = "https://www.facebook.com/examplepage/";

    private Context context;

    public FacebookPageClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(newFacebookIntent(context.getPackageManager(), LANRANEX_FACEBOOK));
    }

    /**
     * Method that creates {@link Intent}, that opens the app's facebook page. If facebook is not installed
     * it opens web.
     */
    private static Intent newFacebookIntent(PackageManager pm, String url) {
        // The plain web URL is the default, kept whenever the Facebook app is missing or disabled.
        Uri uri = Uri.parse(url);
        // NameNotFoundException means the app is not installed. It is swallowed so the web URI is
        // used.
        try {
            //check if facebook is installed
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            // An installed but disabled app counts as absent.
            if (applicationInfo.enabled) {
                //set facebook protocol uri
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // ACTION_VIEW lets the system choose the handler for either URI form.
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
