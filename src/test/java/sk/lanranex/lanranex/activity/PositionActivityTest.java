/*
 * Checks that a new device position makes MainActivity reload its list ordered from that position.
 * The shadow location manager delivers the fix as a GPS update, and the test polls until the first
 * card changes.
 */
package sk.lanranex.lanranex.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PositionActivityTest extends AppHost {

    @Test
    public void listComesBackNearestFirstFromTheDevicesNewPosition() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForItems(list, 10);
        // Before any fix, the list is ordered from the default position, and this card comes
        // first.
        assertEquals("Hodinová veža", itemText(list, 0, R.id.poi_title));

        // The device arrives in Bratislava.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1486);
        location.setLongitude(17.1077);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        // The count alone is already 10 before the reload, so the wait also needs the new first
        // title to know the list was replaced.
        waitUntil(() -> list.getAdapter().getItemCount() == 10
                && itemText(list, 0, R.id.poi_title).equals("Jazzový večer v Starom Meste"));
        assertEquals("Bratislavský hrad", itemText(list, 1, R.id.poi_title));
        // The second card's distance is measured from the new position, not from the default one.
        assertEquals("1 km", itemText(list, 1, R.id.poi_distance_from_position));
    }
}
