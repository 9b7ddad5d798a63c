/*
 * Makes a clicked view act like the device back button by passing each click to the activity's
 * onBackPressed.
 */
package sk.zalnevex.lanranex.support.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Listener which stimulate back press on view.
 */
public class BackPressClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public BackPressClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
