package sk.lanranex.lanranex;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host the app runs in for the tests and the start: Robolectric, the stand-in server behind
 * ApiClient, and what a device gives (native libraries in test mode for Fresco, Facebook's SDK,
 * which its manifest provider would start).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    private static int port;

    protected ApiServer server;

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
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /**
     * The text a list shows for the item at the position, in the view with the id.
     */
    @SuppressWarnings("unchecked")
    public static String itemText(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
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
