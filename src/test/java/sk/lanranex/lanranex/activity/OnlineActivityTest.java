/*
 * Checks how MainActivity reacts to losing and regaining connectivity. The test swaps the shadow
 * connectivity manager's active network and sends the connectivity broadcast by hand. The list is
 * first grown to two pages, so the reload on return shows as a shrink back to one.
 */
package sk.lanranex.lanranex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OnlineActivityTest extends AppHost {

    @Test
    public void lostConnectionShowsTheDialogAndItsReturnReloadsTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds ten items. Scrolling to the last one, index 9, loads the next page,
        // giving 20.
        waitForItems(list, 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // No dialog may exist yet, or the later wait would pass on a stale one.
        assertNull(ShadowDialog.getLatestDialog());

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // A null active network reads as offline, and the broadcast makes the receiver compare
        // states and report the change.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Strata spojenia: Bola zaznamenaná strata internetového spojenia", dialogText());

        // Back online, the list starts again from its first page (scrolled to its top, so no next page follows).
        list.scrollToPosition(0);
        // Restoring the saved network makes the next reading online again.
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Going from 20 to 10 shows the list was replaced by its first page rather than appended
        // to.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }
}
