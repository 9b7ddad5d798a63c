/*
 * Tests the home POI list: ordering of the first page by distance, and loading of a second page at
 * its end. It also covers loading after the activity was paused and resumed.
 */
package sk.lanranex.lanranex.activity.main;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppHost {

    @Test
    public void homeListShowsNearestPoisFirstAndPagesOnAtItsEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForItems(list, 10);

        assertEquals("Hodinová veža", itemText(list, 0, R.id.poi_title));
        assertEquals("Kaviareň pod Hodinami", itemText(list, 2, R.id.poi_title));
        assertEquals("18 km", itemText(list, 5, R.id.poi_distance_from_position));

        // Scrolling to position 9, the last of the first ten, should bring another page; a count
        // of 20 means ten more rows arrived.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        int last = -1;
        for (int i = 0; i < 20; i++) {
            // "18 km" splits to 18. Starting last at -1 lets the first row pass, and each later
            // row must be at least as far as the one before.
            int km = Integer.parseInt(itemText(list, i, R.id.poi_distance_from_position).split(" ")[0]);
            assertTrue(km >= last);
            last = km;
        }
    }

    @Test
    public void homeListLeftWhileLoadingLoadsWhenTheUserComesBack() throws Exception {
        // Paused straight after resume, so the list has to load when the activity is resumed
        // again.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().pause();

        home.resume();
        waitForItems((RecyclerView) home.get().findViewById(R.id.recyclerView), 10);
    }
}
