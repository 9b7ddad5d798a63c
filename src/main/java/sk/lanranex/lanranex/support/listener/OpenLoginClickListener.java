/*
 * Starts LoginActivity from the given context on each tap, with no extras, and expects nothing
 * back.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sk.lanranex.lanranex.activity.login.LoginActivity;

/**
 * Opens the login screen.
 */
public class OpenLoginClickListener implements View.OnClickListener {

    private Context context;

    public OpenLoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
