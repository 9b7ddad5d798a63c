/*
 * Preset alert builder with a fixed title and message and an OK button whose null listener just
 * dismisses. The caller must still call show().
 */
package sk.zalnevex.lanranex.support.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog for connection lost
 */

public class ConnectionLostDialog extends AlertDialog.Builder {

    public ConnectionLostDialog(Context context) {
        super(context);

        setTitle("Strata spojenia");
        setMessage("Bola zaznamenaná strata internetového spojenia");
        setNeutralButton("OK", null);
    }
}
