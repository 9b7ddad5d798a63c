/*
 * Checks the About screen. It fires the drawer's About item on a fresh MainActivity and builds
 * HtmlActivity from the intent that MainActivity started. Once the page has loaded, it compares
 * the toolbar title and the description text.
 */
package sk.lanranex.lanranex.activity.html;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HtmlActivityTest extends AppHost {

    @Test
    public void aboutShowsItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_about, 0);
        HtmlActivity about = Robolectric.buildActivity(HtmlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Text is read only after the root progress bar is GONE, so the assertions see the loaded
        // page and not the loading state.
        waitUntil(() -> about.findViewById(R.id.root_progress_bar).getVisibility() == View.GONE);

        assertEquals("O aplikácii", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle());
        // trim() drops the whitespace around the rendered text, so only its content is compared.
        assertEquals("O aplikácii\n\nAplikácia zobrazuje služby, podujatia a zaujímavé miesta vo vašom okolí.",
                ((TextView) about.findViewById(R.id.description)).getText().toString().trim());
    }
}
