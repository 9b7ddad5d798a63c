/*
 * Drives MainActivity's navigation drawer against the server that AppHost starts. It covers ending
 * a session from the menu or through an unauthorized answer, and the external pages that the menu
 * entries and social buttons open. The logout item's visibility serves as the sign of a logged-in
 * menu. After a logout, each test reads that sign on the MainActivity that the old one starts.
 */
package sk.lanranex.lanranex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationDrawerActivityTest extends AppHost {

    /**
     * The logout entry is visible only while a session is stored, so its visibility tells the two
     * menus apart.
     */
    private boolean loggedInMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_logout).isVisible();
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Stores a real session from the server before the activity is built, so the first menu
        // shown is the logged-in one.
        logIn("jana", "heslo123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(loggedInMenu(activity));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_logout, 0);
        // Logging out starts a fresh MainActivity. started() checks and builds it, and its menu
        // must be the logged-out one.
        assertFalse(loggedInMenu(started(activity, MainActivity.class)));
    }

    @Test
    public void unauthorizedAnswerLogsOutOnOk() throws Exception {
        // A token the server rejects, so the screen's first request gets an unauthorized answer.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit()
                .putString("token", "stara-relacia").putString("login", "jana").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only once that answer has been handled on the main looper, hence the
        // wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Chyba prihlásenia: Prihlásenie vypršalo, prihláste sa znova", dialogText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button drops the session and starts the home screen again without it.
        assertFalse(loggedInMenu(started(activity, MainActivity.class)));
    }

    /**
     * Each call consumes one started activity, so the calls must follow the taps in the same
     * order.
     */
    private void assertOpens(MainActivity activity, String page) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
    }

    @Test
    public void linksOpenTheirPages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The social buttons live in the menu item's action view, not as menu items, so they are
        // clicked as views.
        View social = nav.getMenu().findItem(R.id.menu_social).getActionView();

        nav.getMenu().performIdentifierAction(R.id.menu_add_service, 0);
        assertOpens(activity, "https://www.app.example/ako-pridat-sluzbu");
        nav.getMenu().performIdentifierAction(R.id.menu_add_event, 0);
        assertOpens(activity, "https://www.app.example/ako-pridat-podujatie");
        social.findViewById(R.id.menu_instagram).performClick();
        assertOpens(activity, "https://www.instagram.com/exampleapp/");
        social.findViewById(R.id.menu_pinterest).performClick();
        assertOpens(activity, "https://pin.it/example");
        social.findViewById(R.id.menu_facebook).performClick();
        assertOpens(activity, "https://www.facebook.com/examplepage/");

        // With Facebook's app on the device, the page opens there.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        social.findViewById(R.id.menu_facebook).performClick();
        assertOpens(activity, "fb://facewebmodal/f?href=https://www.facebook.com/examplepage/");
    }
}
