package sk.lanranex.lanranex;

import android.app.Application;

/**
 * Keeps the application context for code that has none at hand, such as
 * ConnectivityReceiver.isConnected().
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
