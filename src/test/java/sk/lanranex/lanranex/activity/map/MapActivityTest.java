/*
 * Exercises the map screen reached from the home screen's floating button. It covers the pins and
 * clusters drawn, the strip of POI cards, and how taps, pans and strip swipes move the camera and
 * reload or scroll the strip. open() builds MapActivity, captures its GoogleMap and waits for
 * loading. Tests then send synthetic touches and read results back through markers(), which
 * records what the MapView draws, and pin(), which formats an expected marker the same way from
 * the map's projection. settle() follows each action so work done on other threads gets its
 * results through the main looper.
 */
package sk.lanranex.lanranex.activity.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends AppHost {

    /**
     * Positions of the five POIs drawn as separate pins at the start, turned into screen points by
     * pin() for comparison.
     */
    private static final LatLng TOWER = new LatLng(48.7359, 19.1466);
    private static final LatLng CONCERT = new LatLng(48.7366, 19.1478);
    private static final LatLng CAFE = new LatLng(48.7352, 19.1449);
    private static final LatLng CASTLE = new LatLng(48.7381, 19.1427);
    private static final LatLng HOTEL = new LatLng(48.7395, 19.153);

    private MapActivity activity;
    private MapView mapView;
    private GoogleMap map;
    private RecyclerView strip;

    @Test
    public void homeMapButtonShowsPinsAndClustersOfThePoisAndCardsOfTheNearest() throws Exception {
        open();
        assertEquals(new HashSet<>(Arrays.asList(pin("map_pin_interesting", TOWER), pin("map_pin_event", CONCERT),
                pin("map_pin_service", CAFE), pin("map_pin_interesting", CASTLE), pin("map_pin_service", HOTEL))),
                new HashSet<>(markers()));
        assertEquals("Hodinová veža", itemText(strip, 0, R.id.poi_title));
        assertEquals("Hotel Urpín", itemText(strip, 4, R.id.poi_title));
        assertEquals("18 km", itemText(strip, 5, R.id.poi_distance_from_position));
        strip.getChildAt(0).findViewById(R.id.parent_layout).performClick();
        // The first card is the nearest POI; clicking it must start an activity carrying that
        // POI's id in the "nid" extra.
        assertEquals("3002", shadowOf(activity).getNextStartedActivity().getStringExtra("nid"));

        zoomOut(2);
        // Two zoom-out steps bring the five pins close enough to merge into a single cluster; the
        // marker list serves as the failure message.
        assertTrue(markers().toString(), markers().size() == 1 && markers().get(0).startsWith("cluster"));
    }

    @Test
    public void tappingAPinReloadsTheStripAroundItOrBringsItsLoadedCardIntoView() throws Exception {
        open();
        zoomOut(6);
        LatLng bojnice = new LatLng(48.78, 18.578);
        // Tapping the screen point of a place outside the first five recentres the camera on it
        // and reloads the strip around it, so that place becomes the first card at 0 km.
        tap(map.getProjection().toScreenLocation(bojnice));
        assertEquals(bojnice, map.getCameraPosition().target);
        assertEquals("Bojnický zámok", itemText(strip, 0, R.id.poi_title));
        assertEquals("0 km", itemText(strip, 0, R.id.poi_distance_from_position));

        LatLng martin = new LatLng(49.066, 18.923);
        tap(map.getProjection().toScreenLocation(martin));
        assertEquals(martin, map.getCameraPosition().target);
        // This POI's card is already loaded, so the strip scrolls it to the centre instead of
        // reloading, and the first card stays the same.
        assertEquals("Výstava fotografií Slovensko zhora", centredCard());
        assertEquals("Bojnický zámok", itemText(strip, 0, R.id.poi_title));
    }

    @Test
    public void tappingAClusterZoomsInOnIt() throws Exception {
        open();
        zoomOut(2);
        // A marker reads "cluster x,y", so splitting on space or comma gives the name, x and y.
        // The tap goes 20 px above y because y is the icon's bottom edge; for example, "cluster
        // 540,960" is tapped at 540,940.
        String[] cluster = markers().get(0).split("[ ,]");
        tap(new Point(Integer.parseInt(cluster[1]), Integer.parseInt(cluster[2]) - 20));
        assertEquals(13f, map.getCameraPosition().zoom, 0f);
        assertTrue(Arrays.asList(TOWER, CONCERT, CAFE, CASTLE, HOTEL).contains(map.getCameraPosition().target));
        assertEquals(5, markers().size());
    }

    @Test
    public void scrollingTheStripCentresTheMapOnTheCardsPoiWithItsPinSelected() throws Exception {
        open();
        long t = SystemClock.uptimeMillis();
        float y = strip.getHeight() / 2f;
        // A leftward swipe of 100 px across the strip over 40 ms moves it on to the next card.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150, y, 0));
        settle();
        assertEquals("Letný koncert na námestí", centredCard());
        assertEquals(CONCERT, map.getCameraPosition().target);
        assertEquals(Arrays.asList(pin("map_pin_event_selected", CONCERT)), markers());
    }

    @Test
    public void panningReloadsTheStripAroundTheNewCentre() throws Exception {
        open();
        Point hotel = map.getProjection().toScreenLocation(HOTEL);
        Point centre = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        // Dragging from the hotel's screen point to the camera centre moves the hotel under the
        // centre, so it becomes the nearest card at 0 km.
        touch(hotel, centre);
        settle();
        assertEquals("Hotel Urpín", itemText(strip, 0, R.id.poi_title));
        assertEquals("0 km", itemText(strip, 0, R.id.poi_distance_from_position));
        assertEquals("Hodinová veža", itemText(strip, 2, R.id.poi_title));
    }

    private void open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        activity = Robolectric.buildActivity(MapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        strip = activity.findViewById(R.id.recyclerView);
        mapView = activity.findViewById(R.id.map);
        mapView.getMapAsync(m -> map = m);
        waitUntil(() -> activity.findViewById(R.id.progress_bar_overlay).getVisibility() == View.GONE
                && strip.getAdapter().getItemCount() > 1);
        settle();
    }

    /**
     * Runs the main looper on while the map's cluster renderer and the server work on their threads.
     */
    private static void settle() throws InterruptedException {
        // 100 rounds of 50 ms looper time plus a 10 ms real sleep give 5 s of simulated time and
        // at least 1 s of wall time for other threads.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private void zoomOut(int levels) throws Exception {
        ArrayList<View> button = new ArrayList<>();
        mapView.findViewsWithText(button, "Zoom out", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (int i = 0; i < levels; i++) {
            button.get(0).performClick();
            // Each click of the first view described "Zoom out" gets 400 ms of looper time before
            // the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        settle();
    }

    private void tap(Point at) throws Exception {
        touch(at, at);
        settle();
    }

    private void touch(Point from, Point to) {
        long t = SystemClock.uptimeMillis();
        // Only DOWN and UP are sent, 100 ms apart. Equal points make a tap, different points a
        // drag with no MOVE in between.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
    }

    /**
     * The markers the map draws: the pin's drawable, or "cluster", and the point it stands on
     * (the my-location button is left out).
     */
    private List<String> markers() {
        List<String> drawn = new ArrayList<>();
        // The canvas draws nothing itself; overriding drawBitmap turns each bitmap the MapView
        // draws into a text entry.
        mapView.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap image, float left, float top, Paint paint) {
                String source = shadowOf(image).getDescription();
                if (source.contains("ic_menu_mylocation"))
                    return;
                // The name is taken after the last slash of the bitmap's description, and a bitmap
                // without a drawable source counts as a cluster. The point is the horizontal
                // centre and bottom edge: a 40×60 image at left 100, top 200 gives 120,260.
                drawn.add((source.contains("drawable/") ? source.substring(source.lastIndexOf('/') + 1) : "cluster")
                        + " " + Math.round(left + image.getWidth() / 2f) + "," + Math.round(top + image.getHeight()));
            }
        });
        return drawn;
    }

    private String pin(String drawable, LatLng position) {
        Point at = map.getProjection().toScreenLocation(position);
        return drawable + " " + at.x + "," + at.y;
    }

    private String centredCard() {
        View card = strip.findChildViewUnder(strip.getWidth() / 2f, strip.getHeight() / 2f);
        return ((TextView) card.findViewById(R.id.poi_title)).getText().toString();
    }
}
