/*
 * Lets any view act as a back button by forwarding its clicks to the activity's onBackPressed, so
 * the activity's own back handling runs.
 */
package sk.lanranex.lanranex.support.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BackPressClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public BackPressClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
