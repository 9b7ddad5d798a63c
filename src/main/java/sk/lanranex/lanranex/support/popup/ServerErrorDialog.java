/*
 * An AlertDialog builder preset with a Slovak title and message that point to the internet
 * connection, plus a plain OK button.
 */
package sk.lanranex.lanranex.support.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ServerErrorDialog extends AlertDialog.Builder {

    public ServerErrorDialog(Context context) {
        super(context);

        setTitle("Server neodpovedá");
        setMessage("Skontrolujte si internetové pripojenie");
        setNeutralButton("OK",null);
    }

}
