/*
 * Calls the listener only when a fresh reading differs from the last one stored, so repeated
 * broadcasts with no change stay silent. isConnected is static and reads the system service
 * through the application instance, so it works without a receiver.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sk.lanranex.lanranex.MyApplication;

/**
 * Tells its listener when the connection comes or goes. The state at creation counts as known,
 * so the broadcast that comes with registering reports nothing.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private ConnectivityReceiverListener connectivityReceiverListener;
    private boolean connected;

    public ConnectivityReceiver(ConnectivityReceiverListener connectivityReceiverListener) {
        this.connectivityReceiverListener = connectivityReceiverListener;
        this.connected = isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = isConnected();
        // Example: stored true, reading false: the stored value becomes false and the listener
        // gets false. A second broadcast while still offline compares false with false and reports
        // nothing.
        if (isConnected != connected) {
            connected = isConnected;
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected yet, the result is offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
