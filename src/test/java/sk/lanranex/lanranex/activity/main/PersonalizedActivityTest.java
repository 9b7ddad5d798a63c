/*
 * Checks the user's favourite and visited lists. After logging in, each list is opened from the
 * drawer of a fresh MainActivity and its toolbar title is compared. Its rows are then checked in
 * nearest-first order.
 */
package sk.lanranex.lanranex.activity.main;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalizedActivityTest extends AppHost {

    /**
     * Asserts the toolbar title, then returns the list only once its adapter holds items.
     */
    private RecyclerView openFromDrawer(int menuId, String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuId, 0);
        PersonalizedActivity activity = Robolectric.buildActivity(PersonalizedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(title, activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void favouritesAndVisitedListTheUsersPoisNearestFirst() throws Exception {
        // Both lists belong to the logged-in user, so logging in comes before either is opened.
        logIn("jana", "heslo123");

        RecyclerView liked = openFromDrawer(R.id.menu_favorite, "Obľúbené");
        assertEquals(3, liked.getAdapter().getItemCount());
        assertEquals("Letný koncert na námestí", itemText(liked, 0, R.id.poi_title));
        // Index 2 is the last of the three favourites, so it must be the farthest.
        assertEquals("Hotel Urpín", itemText(liked, 2, R.id.poi_title));

        RecyclerView visited = openFromDrawer(R.id.menu_visited, "Navštívené");
        assertEquals(2, visited.getAdapter().getItemCount());
        assertEquals("Hodinová veža", itemText(visited, 0, R.id.poi_title));
    }
}
