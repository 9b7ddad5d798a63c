package sk.lanranex.lanranex.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.popup.ConnectionLostDialog;

/**
 * Super class for activities that need the connection: while resumed it hears of each change and
 * tells the user when the connection is lost.
 */
public abstract class OnlineActivity extends BasicActivity
        implements ConnectivityReceiver.ConnectivityReceiverListener {

    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected)
            new ConnectionLostDialog(this).show();
    }
}
