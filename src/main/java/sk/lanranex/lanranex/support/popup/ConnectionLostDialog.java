/*
 * An AlertDialog builder preset with a Slovak title and message about lost internet connection,
 * and an OK button with no listener.
 */
package sk.lanranex.lanranex.support.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ConnectionLostDialog extends AlertDialog.Builder {

    public ConnectionLostDialog(Context context) {
        super(context);

        setTitle("Strata spojenia");
        setMessage("Bola zaznamenaná strata internetového spojenia");
        setNeutralButton("OK",null);
    }

}
