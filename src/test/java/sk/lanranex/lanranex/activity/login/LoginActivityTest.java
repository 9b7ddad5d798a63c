/*
 * Drives the login screen through its three server actions and the Facebook callback. Each test
 * reaches LoginActivity from the drawer header of a fresh MainActivity, fills the login, e-mail
 * and password fields, and presses a button. It then either reads the error dialog while the same
 * screen stays open, or follows the activity that was started. That is a MainActivity whose drawer
 * header must show the logged-in name, or a new LoginActivity carrying the server's message.
 */
package sk.lanranex.lanranex.activity.login;

import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppHost {

    /**
     * Clicking header view 0 of the drawer makes MainActivity start LoginActivity, and that
     * recorded intent is what the login screen is built from.
     */
    private LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void fill(LoginActivity activity, String login, String email, String password) {
        ((EditText) activity.findViewById(R.id.edittext_login)).setText(login);
        ((EditText) activity.findViewById(R.id.edittext_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edittext_password)).setText(password);
    }

    /**
     * After a login the logout item must be visible; the header's login text is returned for the
     * caller to compare.
     */
    private String headerLogin(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.menu_logout).isVisible());
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.menu_login)).getText().toString();
    }

    @Test
    public void logInFromTheDrawerHeader() throws Exception {
        LoginActivity activity = openLogin();
        fill(activity, "jana", "", "zle");
        activity.findViewById(R.id.button_login).performClick();
        // 0 is View.VISIBLE, so the dialog is read only once the progress bar has left the visible
        // state.
        waitUntil(() -> activity.findViewById(R.id.root_progress_bar).getVisibility() != 0);
        assertEquals("Chyba prihlásenia: Nesprávne meno alebo heslo", dialogText());

        // The same activity is reused for the second attempt; only the password differs from the
        // rejected one.
        fill(activity, "jana", "", "heslo123");
        activity.findViewById(R.id.button_login).performClick();
        assertEquals("jana", headerLogin(started(activity, MainActivity.class)));
    }

    @Test
    public void registerShowsTheServersMessageOnTheLoginScreen() throws Exception {
        LoginActivity activity = openLogin();
        // Registration fills the e-mail field, while logging in afterwards leaves it empty.
        fill(activity, "eva", "eva@example.sk", "nove789");
        activity.findViewById(R.id.button_register).performClick();
        LoginActivity next = started(activity, LoginActivity.class);
        assertEquals("Registrácia prebehla úspešne, môžete sa prihlásiť",
                ((TextView) next.findViewById(R.id.message)).getText().toString());

        fill(next, "eva", "", "nove789");
        next.findViewById(R.id.button_login).performClick();
        assertEquals("eva", headerLogin(started(next, MainActivity.class)));
    }

    @Test
    public void forgottenPasswordOfAKnownLoginOnly() throws Exception {
        LoginActivity activity = openLogin();
        // An unknown login must fail with the 404-coded message in a dialog, whereas the known
        // login below restarts the screen with a confirmation.
        fill(activity, "nikto", "", "");
        activity.findViewById(R.id.button_forgot_password).performClick();
        waitUntil(() -> activity.findViewById(R.id.root_progress_bar).getVisibility() != 0);
        assertEquals("Neznáma chyba, kód 404: Používateľ s týmto menom alebo e-mailom neexistuje", dialogText());

        fill(activity, "jana", "", "");
        activity.findViewById(R.id.button_forgot_password).performClick();
        LoginActivity next = started(activity, LoginActivity.class);
        assertEquals("Pokyny na obnovenie hesla sme poslali na váš e-mail",
                ((TextView) next.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void facebookLoginFromFacebooksAnswerOn() throws Exception {
        LoginActivity activity = openLogin();
        AccessToken token = new AccessToken("fb-token-1", "0000000000", "10001", Collections.<String>emptySet(),
                null, AccessTokenSource.WEB_VIEW, null, null, null);
        // onSuccess is called directly with a hand-made LoginResult, so no Facebook UI runs. The
        // third AccessToken argument is the user id, and the header must show it as the login.
        activity.onSuccess(new LoginResult(token, Collections.<String>emptySet(), Collections.<String>emptySet()));
        assertEquals("10001", headerLogin(started(activity, MainActivity.class)));
    }
}
