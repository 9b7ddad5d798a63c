/*
 * Tests the new-places button on the home screen. With an earlier start time stored, MainActivity
 * shows the button with a count of POIs newer than that start. Clicking it opens AgentActivity
 * listing those same places. A second start of MainActivity hides the button.
 */
package sk.lanranex.lanranex.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AgentActivityTest extends AppHost {

    @Test
    public void agentButtonCountsPoisNewSinceTheLastStartAndOpensThem() throws Exception {
        // Written before MainActivity is built, so the activity finds this earlier start time in
        // the shared preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("startPreferencies", 0).edit()
                .putString("appStart", "2026-01-01T00:00:00").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.layout_root);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Nové miesta od poslednej návštevy: 9", ((TextView) main.findViewById(R.id.agent_count)).getText().toString());

        button.performClick();
        AgentActivity agents = Robolectric.buildActivity(AgentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = agents.findViewById(R.id.recyclerView);
        waitForItems(list, 9);
        assertEquals("Banské múzeum v prírode", itemText(list, 0, R.id.poi_title));

        // Started again, nothing is newer than the start before.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = again.findViewById(R.id.recyclerView);
        // Waiting for the home list to fill first means the hidden button is checked after loading
        // has finished, not before a count could arrive.
        waitForItems(home, 10);
        assertEquals(View.GONE, again.findViewById(R.id.layout_root).getVisibility());
    }
}
