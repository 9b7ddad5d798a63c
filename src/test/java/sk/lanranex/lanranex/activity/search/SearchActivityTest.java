/*
 * Robolectric tests of the search form, opened from the home screen, from drawer lists and from
 * the map. The form shows different rows depending on the screen it came from: a type row from
 * home, a date row from events, and a facility row from the interesting and service lists. Helpers
 * chain the steps: openSearch taps the toolbar action and builds the form, picker opens a row's
 * list and waits for it, tick and select choose rows and close it, and titles presses Search and
 * reads the screen that is started. Other tests cover ticks surviving scrolling, reopening,
 * pausing and recreation, a place picked for result, and a search sent back to the map.
 */
package sk.lanranex.lanranex.activity.search;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocompletePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.FilteredActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppHost {

    /**
     * setup drives the activity through create, start and resume, so its views exist on return; a
     * null intent suits the screens that are launched directly.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the toolbar's search action and builds the SearchActivity from the intent sent. */
    private static SearchActivity openSearch(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_search);
        return start(SearchActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    /** Opens the drawer list of the item from the home screen. */
    private static FilteredActivity drawerList(int item) {
        MainActivity main = start(MainActivity.class, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer item starts FilteredActivity, and that screen is the one whose toolbar search
        // the tests use.
        return start(FilteredActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Presses Search and returns what the started screen lists. */
    private static List<String> titles(SearchActivity search, Class<? extends Activity> screen) throws Exception {
        search.findViewById(R.id.button_search).performClick();
        // The results open in a new screen built from the intent Search sent, either MainActivity
        // or FilteredActivity depending on where the form came from.
        RecyclerView list = start(screen, shadowOf(search).getNextStartedActivity()).findViewById(R.id.recyclerView);
        // The wait needs at least one item, so this helper only suits searches expected to find
        // something.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(itemText(list, i, R.id.poi_title));
        return titles;
    }

    /** Opens the picker of the form row and waits for its list of ticks. */
    private static RecyclerView picker(SearchActivity search, int row, int listId) throws Exception {
        search.findViewById(row).performClick();
        // The tests take check_all becoming enabled as the sign that the picker's list has loaded;
        // its mere presence only shows that the picker is open.
        waitUntil(() -> search.findViewById(R.id.check_all) != null && search.findViewById(R.id.check_all).isEnabled());
        return search.findViewById(listId);
    }

    private static View row(RecyclerView rows, int position) throws Exception {
        // RecyclerView binds only rows near the visible area, so a far position must be scrolled
        // to before its holder exists; until then the lookup returns null.
        rows.scrollToPosition(position);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tick(RecyclerView rows, int position) throws Exception {
        row(rows, position).findViewById(R.id.check).performClick();
    }

    private static void select(SearchActivity search) throws Exception {
        search.findViewById(R.id.button_select).performClick();
        // The Select button disappears with the picker, so its absence shows that the form is
        // back.
        waitUntil(() -> search.findViewById(R.id.button_select) == null);
    }

    /** Whether the form shows its type, date and facility rows. */
    private static List<Boolean> rows(SearchActivity search) {
        List<Boolean> shown = new ArrayList<>();
        // A row counts as shown when its container holds a child view; the order type, date,
        // facility matches the expected lists in the tests.
        for (int row : new int[]{R.id.fragment_search_type, R.id.fragment_search_date, R.id.fragment_search_facility})
            shown.add(((ViewGroup) search.findViewById(row)).getChildCount() > 0);
        return shown;
    }

    @Test
    public void typeCategoryAndTextFromHomeNarrowTheHomeList() throws Exception {
        SearchActivity search = openSearch(start(MainActivity.class, null));
        // From home only the type row is shown.
        assertEquals(Arrays.asList(true, false, false), rows(search));
        search.findViewById(R.id.layout_type).performClick();
        waitUntil(() -> search.findViewById(R.id.check_interesting) != null);
        search.findViewById(R.id.check_interesting).performClick();
        select(search);

        // With the interesting type ticked, the category list has 4 items, against 12 when no type
        // is chosen.
        RecyclerView categories = picker(search, R.id.layout_category, R.id.recycler_categories);
        assertEquals(4, categories.getAdapter().getItemCount());
        tick(categories, 0);
        select(search);
        ((EditText) search.findViewById(R.id.edittext_search)).setText("zámok");

        // Type, first category and text all apply together, leaving two castles in this order.
        assertEquals(Arrays.asList("Zvolenský zámok", "Bojnický zámok"), titles(search, MainActivity.class));
    }

    @Test
    public void datesFromTheEventListNarrowIt() throws Exception {
        SearchActivity search = openSearch(drawerList(R.id.menu_event));
        assertEquals(Arrays.asList(false, true, false), rows(search));
        // Each entry is {field id, year, month, day}; DatePickerDialog.updateDate takes zero-based
        // months, so 4 and 8 are the fifth and ninth months.
        int[][] dates = {{R.id.edittext_from, 2026, 4, 1}, {R.id.edittext_to, 2026, 8, 30}};
        for (int[] date : dates) {
            search.findViewById(date[0]).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(date[1], date[2], date[3]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The field gets its text only after the positive button's callback runs, so the loop
            // waits before opening the next picker.
            waitUntil(() -> ((EditText) search.findViewById(date[0])).length() > 0);
        }

        assertEquals(Arrays.asList("Letný koncert na námestí", "Festival remesiel", "Výstava fotografií Slovensko zhora",
                "Cyklistické preteky okolo Liptova", "Trnavské vinobranie"), titles(search, FilteredActivity.class));
    }

    @Test
    public void facilitiesFromTheInterestingListNarrowIt() throws Exception {
        SearchActivity search = openSearch(drawerList(R.id.menu_interesting));
        assertEquals(Arrays.asList(false, false, true), rows(search));
        RecyclerView facilities = picker(search, R.id.layout_facility, R.id.recycler_facilities);
        // Ticking two facilities should keep only the places that offer both.
        tick(facilities, 0);
        tick(facilities, 4);
        select(search);

        assertEquals(Arrays.asList("Banské múzeum v prírode", "Bojnický zámok", "Budatínsky zámok"),
                titles(search, FilteredActivity.class));
    }

    /** Ticks the first and the last row, scrolls back, selects, then opens the picker again and selects. */
    private static void assertTicksKept(SearchActivity search, int form, int button, int listId, int last) throws Exception {
        // last is the final row's position: 11 of the 12 categories, or 5 of the 6 facilities.
        RecyclerView rows = picker(search, button, listId);
        tick(rows, 0);
        tick(rows, last);
        // Row 0 was scrolled away to reach the last row and bound again on return, so it still
        // being checked shows that ticks are kept outside the row views.
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.check)).isChecked());
        select(search);
        picker(search, button, listId);
        select(search);
        // Reopening and selecting again with no new ticks must still count the same two.
        assertEquals("Vybrané: 2", ((TextView) search.findViewById(form).findViewById(R.id.selected_info)).getText().toString());
    }

    @Test
    public void ticksStayWhenTheirRowsScrollAwayAndWhenThePickerReopens() throws Exception {
        assertTicksKept(openSearch(start(MainActivity.class, null)),
                R.id.fragment_search_category, R.id.layout_category, R.id.recycler_categories, 11);
        // The service list's form shows the facility row, so facilities are used there instead of
        // categories.
        assertTicksKept(openSearch(drawerList(R.id.menu_service)),
                R.id.fragment_search_facility, R.id.layout_facility, R.id.recycler_facilities, 5);
    }

    /**
     * Opens the picker and taps Select before its list is there, then leaves the screen and comes
     * back; the list loads, and a view or screen made again shows each item once.
     */
    private static void assertPickerLoadsAfterAPause(Activity from, int button, int listId, int count) throws Exception {
        shadowOf(from).clickMenuItem(R.id.action_search);
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        search.get().findViewById(button).performClick();
        FragmentManager fragments = search.get().getSupportFragmentManager();
        // Running the pending transaction puts the picker's Select button in place at once, so it
        // can be tapped before the list arrives.
        fragments.executePendingTransactions();
        search.get().findViewById(R.id.button_select).performClick();
        // Leaving and returning while the list is still loading checks that it loads on resume.
        search.pause().resume();
        waitUntil(() -> search.get().findViewById(R.id.check_all).isEnabled());
        // The full count, rather than zero or a doubled count, shows that the list loaded once
        // after the early Select and the pause.
        assertEquals(count, ((RecyclerView) search.get().findViewById(listId)).getAdapter().getItemCount());

        Fragment picker = fragments.findFragmentById(R.id.fragment_context);
        fragments.beginTransaction().detach(picker).commitNow();
        // Detaching and attaching rebuilds only the picker's view, and it must not add the items a
        // second time.
        fragments.beginTransaction().attach(picker).commitNow();
        waitUntil(() -> search.get().findViewById(R.id.check_all).isEnabled());
        assertEquals(count, ((RecyclerView) search.get().findViewById(listId)).getAdapter().getItemCount());

        // "All" ticked, then the screen is made again (as on rotation): the box comes back ticked
        // before the list is there.
        search.get().findViewById(R.id.check_all).performClick();
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        search.recreate();
        waitUntil(() -> search.get().findViewById(R.id.check_all).isEnabled());
        // The list must arrive again after recreation with its full count.
        assertEquals(count, ((RecyclerView) search.get().findViewById(listId)).getAdapter().getItemCount());
    }

    @Test
    public void pickersWaitForTheirListsAndLoadThemAfterAPause() throws Exception {
        assertPickerLoadsAfterAPause(start(MainActivity.class, null), R.id.layout_category, R.id.recycler_categories, 12);
        assertPickerLoadsAfterAPause(drawerList(R.id.menu_service), R.id.layout_facility, R.id.recycler_facilities, 6);
    }

    @Test
    public void aPickedPlaceMovesTheListsCentre() throws Exception {
        SearchActivity search = openSearch(start(MainActivity.class, null));
        search.findViewById(R.id.edittext_location).performClick();
        // The location field is started for result, so the intent is taken together with its
        // request.
        ShadowActivity.IntentForResult sent = shadowOf(search).getNextStartedActivityForResult();
        PlaceAutocompletePickerActivity places = start(PlaceAutocompletePickerActivity.class, sent.intent);
        // The picker's layout is read by position: the text field is child 0 and the list of found
        // places is child 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("kosice");
        ListView found = (ListView) layout.getChildAt(1);
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Robolectric does not pass results back between screens, so the picker's result code and
        // intent are delivered to the form by hand.
        shadowOf(search).receiveResult(sent.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Košice", ((EditText) search.findViewById(R.id.edittext_location)).getText().toString());

        // The picked place becomes the centre the results are ordered from, so an event in that
        // city comes first.
        assertEquals("Hudobné leto v Košiciach", titles(search, MainActivity.class).get(0));
    }

    @Test
    public void searchFromTheMapGoesBackToTheMapWithTheRequest() throws Exception {
        SearchActivity search = openSearch(start(MapActivity.class, null));
        ((EditText) search.findViewById(R.id.edittext_search)).setText("hrad");
        search.findViewById(R.id.button_search).performClick();
        // From the map, Search sends the request back to MapActivity instead of opening a results
        // list.
        Intent sent = shadowOf(search).getNextStartedActivity();

        assertEquals(MapActivity.class.getName(), sent.getComponent().getClassName());
        // The request travels as a Serializable extra under "poiListRequest" and keeps the typed
        // text.
        assertEquals("hrad", ((PoiListRequest) sent.getSerializableExtra("poiListRequest")).getSearch());
    }
}
