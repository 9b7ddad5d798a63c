/*
 * Opens the POI detail the way a user reaches it, by tapping a card in MainActivity's list, and
 * checks what it shows and what its buttons start. Activities are driven by hand. openCard starts
 * the detail for a result and stops the home screen. back finishes the detail, hands its result to
 * the home screen and resumes it. showPermissionScreen answers the Dexter screen that some details
 * start. The fields home, list, detailIntent and detailController carry state between these
 * helpers, so openHome must run before openCard, and openCard before back.
 */
package sk.lanranex.lanranex.activity.detail;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.detail.DetailPoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The POI detail (J8 to J15), each job from a card of the home list, with the stand-in server
 * behind the app. The home list starts at the default position in Banská Bystrica.
 */
public class DetailActivityTest extends AppHost {

    /** Cards of the home list: an event on one evening, a café nobody rated, a hotel with every section. */
    private static final int CONCERT = 1;
    /**
     * CAFE and HOTEL are list positions like CONCERT, counted from 0, so they hold only while the
     * server's first page keeps its order.
     */
    private static final int CAFE = 2;
    private static final int HOTEL = 4;

    /**
     * Started activities and granted permissions are read from, and set on, this application's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHome. openCard taps its list and stops it, and back restarts and resumes it.
     */
    private ActivityController<MainActivity> home;
    private RecyclerView list;
    /**
     * The intent the home screen used to start the detail. back passes it to receiveResult so the
     * result finds its pending request.
     */
    private Intent detailIntent;
    /**
     * The detail of the card opened last, which back finishes and destroys.
     */
    private ActivityController<DetailActivity> detailController;

    @Test
    public void cardOpensTheDetailWithEverySectionItsDataHas() throws Exception {
        openHome();
        DetailActivity hotel = openCard(HOTEL);
        // The card passes the POI id as a String extra, unlike the int nid used for news articles.
        assertEquals("1001", detailIntent.getStringExtra("nid"));

        assertEquals("Hotel Urpín", text(hotel, R.id.title));
        assertEquals("Mestský hotel s výhľadom na vrch Urpín, päť minút od námestia.", text(hotel, R.id.description));
        // Three gallery images, the same three pages that galleryShowsThePoisImages checks.
        assertEquals("Fotogaléria (3)", text(hotel, R.id.galery_count));
        // Logged out: no marks and no rating.
        assertEquals(View.GONE, hotel.findViewById(R.id.poi_favorite).getVisibility());
        assertEquals(View.GONE, hotel.findViewById(R.id.poi_visited).getVisibility());
        assertEquals(View.GONE, hotel.findViewById(R.id.rating).getVisibility());
        assertEquals("Banská Bystrica", text(hotel, R.id.city));
        RecyclerView admission = hotel.findViewById(R.id.recycler_admission);
        // Two admission rows. itemText binds each row off screen, so no scrolling is needed.
        assertEquals(2, admission.getAdapter().getItemCount());
        assertEquals("Dvojlôžková izba", itemText(admission, 0, R.id.type));
        assertEquals("79 €", itemText(admission, 0, R.id.price));
        assertEquals("+421 48 412 3456", text(hotel, R.id.contact_tel));
        assertEquals("recepcia@hotel-urpin.example.sk", text(hotel, R.id.contact_email));
        assertEquals("https://www.app.example/hotel-urpin", text(hotel, R.id.contact_url));
        assertEquals(4, ((GridView) hotel.findViewById(R.id.gridview)).getAdapter().getCount());
        // A hotel has no dates.
        assertEquals(0, ((ViewGroup) hotel.findViewById(R.id.fragment_detail_when)).getChildCount());
        assertEquals(0, ((ViewGroup) hotel.findViewById(R.id.fragment_detail_opening_hours)).getChildCount());

        // The home screen must be back in front before the next card can be tapped.
        back();
        DetailActivity concert = openCard(CONCERT);
        // Asked for the accounts and the calendar, the user refuses: the calendar button does nothing.
        showPermissionScreen(false);
        assertFalse(concert.findViewById(R.id.calendar_add).hasOnClickListeners());
        assertEquals("Letný koncert na námestí", text(concert, R.id.title));
        assertEquals("10.07.2026", text(concert, R.id.date));
        RecyclerView hours = concert.findViewById(R.id.recycler_opening_hours);
        // Both times come from the first opening-hours row.
        assertEquals("19:00", itemText(hours, 0, R.id.time_from));
        assertEquals("22:00", itemText(hours, 0, R.id.time_to));
        assertEquals("zdarma", itemText((RecyclerView) concert.findViewById(R.id.recycler_admission), 0, R.id.price));
        // Only a web site to contact, and no facilities.
        assertEquals(View.GONE, concert.findViewById(R.id.layout_contact_tel).getVisibility());
        assertEquals(View.GONE, concert.findViewById(R.id.layout_contact_email).getVisibility());
        assertEquals("https://www.app.example/letny-koncert", text(concert, R.id.contact_url));
        assertEquals(0, ((ViewGroup) concert.findViewById(R.id.fragment_detail_facilities)).getChildCount());
    }

    @Test
    public void detailLeftWhileLoadingLoadsWhenTheUserComesBack() throws Exception {
        openHome();
        // itemView binds a fresh holder and clicks it, which still starts the detail for a result
        // from the home activity.
        itemView(list, HOTEL).findViewById(R.id.parent_layout).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        // Paused right after resume with no looper idling in between, so the detail's answer
        // cannot have been handled yet, as if the user left while it loaded.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class, intent)
                .create().start().resume().pause();

        // Resuming again must still load the POI. The wait passes only once the progress bar is
        // hidden.
        detail.resume();
        waitUntil(() -> detail.get().findViewById(R.id.root_progress_bar).getVisibility() == View.GONE);
        assertEquals("Hotel Urpín", text(detail.get(), R.id.title));
    }

    @Test
    public void anOpeningHoursRowShowsOnlyWhatItsOwnDayHas() throws Exception {
        // Built straight from an intent carrying the POI id, with no home list, since only the
        // opening-hours rows matter here.
        DetailActivity exhibition = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("nid", "2003")).setup().get();
        // The opening-hours list is absent until the detail has loaded, so its presence marks the
        // end of loading.
        waitUntil(() -> exhibition.findViewById(R.id.recycler_opening_hours) != null);
        // This detail also starts Dexter's permission screen, which is refused and closed first.
        showPermissionScreen(false);
        RecyclerView hours = exhibition.findViewById(R.id.recycler_opening_hours);
        // One row view as the list recycles it: a day with hours, one with none, then the first again.
        RecyclerView.ViewHolder row = hours.getAdapter().createViewHolder(hours, 0);
        hours.getAdapter().bindViewHolder(row, 0);
        hours.getAdapter().bindViewHolder(row, 1);
        // Row 1's empty start time shows that binding clears what row 0 left in the view.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.time_from)).getText().toString());
        hours.getAdapter().bindViewHolder(row, 0);
        // Rebinding row 0 must show its end time again, so hiding it for an empty day has to be
        // undone.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.time_to).getVisibility());
    }

    @Test
    public void favouriteTwiceAndVisitedOnceShowOnTheCardOnReturn() throws Exception {
        logIn("jana", "heslo123");
        openHome();
        // Jana likes the hotel and has not been there.
        assertEquals(R.drawable.poi_favorite_checked, cardIcon(HOTEL, R.id.poi_favorite));
        assertEquals(R.drawable.poi_visited, cardIcon(HOTEL, R.id.poi_visited));

        DetailActivity hotel = openCard(HOTEL);
        ImageView favorite = hotel.findViewById(R.id.poi_favorite);
        ImageView visited = hotel.findViewById(R.id.poi_visited);
        // The detail starts from the same marks the card showed.
        assertEquals(R.drawable.poi_favorite_checked, icon(favorite));

        // Each tap waits for its icon to flip before the next one. The second favourite tap
        // therefore acts on the unliked state the first produced, and two taps end liked.
        favorite.performClick();
        waitUntil(() -> icon(favorite) == R.drawable.poi_favorite);
        favorite.performClick();
        waitUntil(() -> icon(favorite) == R.drawable.poi_favorite_checked);
        visited.performClick();
        waitUntil(() -> icon(visited) == R.drawable.poi_visited_checked);

        // The result carries the nid and both final marks, and the home list updates the card from
        // them.
        Intent result = back();
        assertEquals("1001", result.getStringExtra("nid"));
        assertTrue(result.getBooleanExtra("isLikedByUser", false));
        assertTrue(result.getBooleanExtra("isVisitedByUser", false));
        assertEquals(R.drawable.poi_favorite_checked, cardIcon(HOTEL, R.id.poi_favorite));
        assertEquals(R.drawable.poi_visited_checked, cardIcon(HOTEL, R.id.poi_visited));
    }

    @Test
    public void ratingIsStoredAndShownNextTime() throws Exception {
        // Logged in, because the rating bar stays hidden without a session.
        logIn("jana", "heslo123");
        openHome();
        DetailActivity cafe = openCard(CAFE);
        RatingBar rating = cafe.findViewById(R.id.rating);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The user has not rated the café yet, so the bar starts at 0.
        assertEquals(0f, rating.getRating(), 0f);

        // setRating fires the bar's change listener, which must send the rating without any
        // further tap.
        rating.setRating(4f);
        ApiPoiInterface api = ApiClient.getApiClient().create(ApiPoiInterface.class);
        // The server is polled with the stored token until it holds the user's 4, because the send
        // runs asynchronously.
        waitUntil(() -> api.getPoiDetail(token(), "1002").execute().body().getUserRating() == 4f);
        DetailPoi stored = api.getPoiDetail(token(), "1002").execute().body();
        // With this single rating, the average is 4 as well: 4 / 1.
        assertEquals(4f, stored.getAverageRating(), 0f);

        back();
        // A fresh detail reads the stored rating back from the server.
        RatingBar again = openCard(CAFE).findViewById(R.id.rating);
        assertEquals(4f, again.getRating(), 0f);
    }

    @Test
    public void shareSendsThePoisLink() throws Exception {
        openHome();
        openCard(HOTEL).findViewById(R.id.share).performClick();

        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the shared text is the
        // POI's link built from nid 1001.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://www.app.example/poi/1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void navigationLeadsToThePoisCoordinates() throws Exception {
        openHome();
        openCard(HOTEL).findViewById(R.id.navigation).performClick();

        Intent navigate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Latitude, then longitude, comma-joined as NavigateToPositionListener builds the
        // destination.
        assertEquals("48.7395,19.153", navigate.getData().getQueryParameter("destination"));
    }

    @Test
    public void phoneEmailAndWebOpenTheirApps() throws Exception {
        openHome();
        DetailActivity hotel = openCard(HOTEL);

        hotel.findViewById(R.id.contact_tel).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // getSchemeSpecificPart decodes what fromParts encoded, so the number compares with its
        // spaces and plus sign.
        assertEquals("+421 48 412 3456", dial.getData().getSchemeSpecificPart());

        hotel.findViewById(R.id.contact_email).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("recepcia@hotel-urpin.example.sk", mail.getData().getSchemeSpecificPart());

        hotel.findViewById(R.id.contact_url).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Compared as a Uri, since UrlClickListener parses the text as given.
        assertEquals(Uri.parse("https://www.app.example/hotel-urpin"), web.getData());
    }

    @Test
    public void galleryShowsThePoisImages() throws Exception {
        openHome();
        openCard(HOTEL).findViewById(R.id.galery).performClick();

        // The gallery appears as a dialog whose content view holds a single ViewPager.
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery.isShowing());
        ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        // One page per gallery image, three in all, opening on the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Images are served next to the REST API, at the same base URL with /rest/ replaced by
        // /img/.
        String images = server.url().replace("/rest/", "/img/");
        for (int i = 0; i < 3; i++) {
            // instantiateItem builds each page's view, and its controller's text includes the
            // image URL. File numbers start at 1 where pages start at 0, hence i + 1.
            SimpleDraweeView image = (SimpleDraweeView) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(image.getController().toString(),
                    image.getController().toString().contains(images + "poi-1001-" + (i + 1) + ".png"));
        }
    }

    @Test
    public void eventGoesToTheCalendarOfTheChosenAccount() throws Exception {
        // An account that is no e-mail address is not offered; one with no calendar of its name
        // gets no event.
        shadowOf(AccountManager.get(app)).addAccount(new Account("jana.k", "com.facebook.auth.login"));
        // With AppHost's account there are now three: one of another type that is no e-mail
        // address, and two Google ones. Only AppHost's Google account has a calendar.
        shadowOf(AccountManager.get(app)).addAccount(new Account("peter@example.sk", "com.google"));
        openHome();
        DetailActivity concert = openCard(CONCERT);
        // The event detail asks for all three permissions at once, in this order. Granting them
        // lets the calendar button open the account menu.
        assertEquals(Arrays.asList(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR), Arrays.asList(showPermissionScreen(true)));

        concert.findViewById(R.id.calendar_add).performClick();
        PopupMenu accounts = ShadowPopupMenu.getLatestPopupMenu();
        // The non-e-mail account is left out, leaving the two Google addresses, AppHost's first.
        assertEquals(2, accounts.getMenu().size());
        assertEquals(ACCOUNT, accounts.getMenu().getItem(0).getTitle().toString());
        // The second Google account has no calendar named after it, so adding the event fails with
        // a toast.
        shadowOf(accounts).getOnMenuItemClickListener().onMenuItemClick(accounts.getMenu().getItem(1));
        assertEquals("Udalosť sa nepodarilo pridať do kalendára", ShadowToast.getTextOfLatestToast());
        shadowOf(accounts).getOnMenuItemClickListener().onMenuItemClick(accounts.getMenu().getItem(0));

        assertEquals("Udalosť bola pridaná do kalendára", ShadowToast.getTextOfLatestToast());
        // Only events in the calendar of AppHost's account are read, and the subquery finds that
        // calendar by account name.
        try (Cursor event = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
                CalendarContract.Events.CALENDAR_ID + " = (SELECT _id FROM calendars WHERE account_name = ?)",
                new String[]{ACCOUNT}, null)) {
            assertTrue(event.moveToFirst());
            assertEquals("Letný koncert na námestí", string(event, CalendarContract.Events.TITLE));
            assertEquals("Banská Bystrica", string(event, CalendarContract.Events.EVENT_LOCATION));
            // The pattern is parsed in the default time zone, so start and end compare as epoch
            // milliseconds. Locale.UK only fixes how the pattern is read.
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
            assertEquals(time.parse("2026-07-10 19:00").getTime(), event.getLong(event.getColumnIndex(CalendarContract.Events.DTSTART)));
            assertEquals(time.parse("2026-07-10 22:00").getTime(), event.getLong(event.getColumnIndex(CalendarContract.Events.DTEND)));
            // Exactly one event: the failed attempt left nothing in this calendar, and the success
            // added one.
            assertFalse(event.moveToNext());
        }
    }

    // The user's steps

    private String token() {
        // Reads the token that logIn stored in the same preferences the app uses.
        return app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("token", "");
    }

    /** MainActivity as the launcher opens it, until its first page of cards is there. */
    private void openHome() throws Exception {
        // setup runs create, start and resume, as a launch does.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        list = home.get().findViewById(R.id.recyclerView);
        waitForItems(list, 10);
    }

    /** Taps the card; the detail it starts for a result comes to the front once loaded. */
    private DetailActivity openCard(int position) throws Exception {
        // RecyclerView has holders only for attached items, so the card is scrolled into view and
        // its holder awaited before the tap.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        // back's receiveResult reaches the home screen's onActivityResult with this code, so the
        // test pins it.
        assertEquals(674, started.requestCode);
        detailIntent = started.intent;
        // The home screen is paused and stopped as the detail covers it, so back can restart it in
        // lifecycle order.
        home.pause().stop();
        detailController = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup();
        DetailActivity detail = detailController.get();
        // The detail loads asynchronously, and a hidden progress bar marks the end.
        waitUntil(() -> detail.findViewById(R.id.root_progress_bar).getVisibility() == View.GONE);
        return detail;
    }

    /** System back on the detail; its result reaches the home list, which comes to the front. */
    private Intent back() {
        DetailActivity detail = detailController.get();
        // onBackPressed must finish the detail. Its result code and intent are read from the
        // shadow afterwards.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        ShadowActivity shadow = shadowOf(detail);
        // The order matches a device: the detail goes away, the covered screen restarts, gets
        // onActivityResult, and only then resumes.
        detailController.pause().stop().destroy();
        home.restart();
        // A result other than RESULT_OK is not delivered, but the result intent is still returned
        // as it is.
        if (shadow.getResultCode() == Activity.RESULT_OK) {
            shadowOf(home.get()).receiveResult(detailIntent, shadow.getResultCode(), shadow.getResultIntent());
        }
        home.resume();
        return shadow.getResultIntent();
    }

    /**
     * The screen Dexter starts for permissions not yet granted: the system asks the user, who
     * grants them all or refuses, and the screen closes. Returns the permissions asked for.
     */
    private String[] showPermissionScreen(boolean grant) {
        // Dexter asks through its own activity, which is taken from the application's started
        // activities.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter.get()).getLastRequestedPermission();
        // One answer per permission asked, all the same.
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granted on the application's shadow too, so later permission checks see the grant,
            // not only this callback.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        // Hands the answers to Dexter's screen as the system would after its dialog.
        dexter.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        dexter.pause().stop().destroy();
        return asked.requestedPermissions;
    }

    // What the screen shows

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView image) {
        // getCreatedFromResId gives the drawable resource the image was set from, so icons compare
        // as R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The icon the home list's card at the position shows in the view with the id. */
    private int cardIcon(int position, int viewId) {
        // itemView binds a fresh holder for the position, so the card need not be on screen.
        return icon(itemView(list, position).findViewById(viewId));
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
