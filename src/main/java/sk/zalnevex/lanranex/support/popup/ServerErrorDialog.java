/*
 * Preset alert builder for a failed server contact, with a fixed title, a fixed message and an OK
 * button that only dismisses.
 */
package sk.zalnevex.lanranex.support.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog for server error
 */

public class ServerErrorDialog extends AlertDialog.Builder {
    public ServerErrorDialog(Context context) {
        super(context);

        setTitle("Server neodpovedá");
        setMessage("Skontrolujte si internetové pripojenie");
        setNeutralButton("OK", null);
    }
}
