/*
 * Checks the three type-filtered POI lists opened from the drawer, and the event list's sort
 * switch. openFromDrawer fires a menu item on a fresh MainActivity and builds FilteredActivity
 * from the intent it started. loadedList returns the RecyclerView once its adapter holds at least
 * one item. Switching the sort finishes the current FilteredActivity and starts a new one, so each
 * step builds the next activity from the started intent.
 */
package sk.lanranex.lanranex.activity.main;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FilteredActivityTest extends AppHost {

    private FilteredActivity openFromDrawer(int menuId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuId, 0);
        return Robolectric.buildActivity(FilteredActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns only once the adapter exists and is non-empty; counting or reading rows earlier
     * would see a list still loading.
     */
    private RecyclerView loadedList(FilteredActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void eachDrawerListShowsOnlyItsTypeNearestFirst() throws Exception {
        // Each row holds a menu item, its expected title string and its expected pin drawable;
        // nearest[i] is the first title expected for row i.
        int[][] lists = {
                {R.id.menu_service, R.string.menu_service, R.drawable.poi_pin_service},
                {R.id.menu_event, R.string.menu_event, R.drawable.poi_pin_event},
                {R.id.menu_interesting, R.string.menu_interesting, R.drawable.poi_pin_interesting}};
        String[] nearest = {"Kaviareň pod Hodinami", "Letný koncert na námestí", "Hodinová veža"};
        for (int i = 0; i < lists.length; i++) {
            FilteredActivity activity = openFromDrawer(lists[i][0]);
            assertEquals(activity.getString(lists[i][1]), activity.getSupportActionBar().getTitle());
            RecyclerView list = loadedList(activity);
            assertEquals(10, list.getAdapter().getItemCount());
            assertEquals(nearest[i], itemText(list, 0, R.id.poi_title));
            // Every one of the ten rows, not just the first, must carry this type's pin, which
            // shows no POI of another type is mixed in.
            for (int position = 0; position < 10; position++) {
                ImageView pin = itemView(list, position).findViewById(R.id.poi_pin);
                assertEquals(lists[i][2], shadowOf(pin.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void eventSortSwitchesBetweenDistanceAndTime() throws Exception {
        FilteredActivity activity = openFromDrawer(R.id.menu_event);
        assertEquals("Letný koncert na námestí", itemText(loadedList(activity), 0, R.id.poi_title));

        activity.findViewById(R.id.layout_by_time).performClick();
        // Choosing time order replaces the screen instead of re-sorting in place, so the old
        // activity must be finishing.
        assertTrue(activity.isFinishing());
        FilteredActivity byTime = Robolectric.buildActivity(FilteredActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = loadedList(byTime);
        assertEquals("Nitriansky polmaratón", itemText(list, 0, R.id.poi_title));
        assertEquals("Výstava fotografií Slovensko zhora", itemText(list, 1, R.id.poi_title));

        byTime.findViewById(R.id.layout_by_distance).performClick();
        FilteredActivity byDistance = Robolectric.buildActivity(FilteredActivity.class,
                shadowOf(byTime).getNextStartedActivity()).setup().get();
        assertEquals("Letný koncert na námestí", itemText(loadedList(byDistance), 0, R.id.poi_title));
    }
}
