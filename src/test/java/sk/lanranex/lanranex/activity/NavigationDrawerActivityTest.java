package sk.lanranex.lanranex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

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

    private MainActivity nextMain(MainActivity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private boolean loggedInMenu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_logout).isVisible();
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        logIn("jana", "heslo123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(loggedInMenu(activity));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_logout, 0);
        assertFalse(loggedInMenu(nextMain(activity)));
    }

    @Test
    public void unauthorizedAnswerLogsOutOnOk() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit()
                .putString("token", "stara-relacia").putString("login", "jana").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Chyba prihlásenia: Prihlásenie vypršalo, prihláste sa znova", dialogText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(loggedInMenu(nextMain(activity)));
    }
}
