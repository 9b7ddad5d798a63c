package sk.lanranex.lanranex;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import calendarprovider.CalendarProvider;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiUserInterface;
import sk.lanranex.lanranex.service.model.user.LoginResponse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host the app runs in for the tests and the start: Robolectric, the stand-in server behind
 * ApiClient, and what a device gives (native libraries in test mode for Fresco, Facebook's SDK,
 * which its manifest provider would start, the location permission, and a Google account with its
 * calendar).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    private static int port;

    /** The device's Google account, with a calendar of the same name. */
    public static final String ACCOUNT = "jana@example.sk";

    protected ApiServer server;
    private CalendarProvider calendar;

    @Before
    public void startHost() throws Exception {
        // One port for the whole run: ApiClient keeps its first base URL.
        server = ApiServer.start(port);
        port = URI.create(server.url()).getPort();
        System.setProperty("api.url", server.url());

        // Retrofit hands its answers to the main thread only on a Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
        SoLoader.setInTestMode();
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        Application app = RuntimeEnvironment.getApplication();
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
        CalendarProvider.addCalendar(app.getContentResolver(), ACCOUNT, "com.google");
    }

    @After
    public void stopHost() {
        calendar.shutdown();
        server.stop();
    }

    /**
     * Waits until the list shows that many items.
     */
    public static void waitForItems(RecyclerView list, int count) throws Exception {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /**
     * Waits for the activity to start a screen, checks that it is the one expected and builds it.
     */
    public static <T extends Activity> T started(Activity from, Class<T> screen) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Logs the user in as the login screen would: the server's session is kept as the app keeps
     * it.
     */
    public static void logIn(String login, String password) throws Exception {
        LoginResponse response = ApiClient.getApiClient().create(ApiUserInterface.class)
                .loginUser(login, password).execute().body();
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
                .putString("token", response.getToken()).putString("login", response.getLogin()).commit();
    }

    /**
     * Title and message of the dialog shown last.
     */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText()
                + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    /**
     * The view a list shows for the item at the position.
     */
    @SuppressWarnings("unchecked")
    public static View itemView(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The text a list shows for the item at the position, in the view with the id.
     */
    public static String itemText(RecyclerView list, int position, int viewId) {
        return ((TextView) itemView(list, position).findViewById(viewId)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, while the server answers on its threads.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
