package sk.lanranex.lanranex;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sk.lanranex.lanranex.activity.main.MainActivity;

/**
 * The app's start (README): MainActivity as the launcher opens it, with the stand-in server
 * behind it; prints what the home screen shows.
 */
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first start asks for every POI as new, so the agent button comes too.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.root_progress_bar).getVisibility() == View.GONE
                && activity.findViewById(R.id.layout_root).getVisibility() == View.VISIBLE);

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("Card: " + ((TextView) card.findViewById(R.id.poi_title)).getText()
                    + " | " + ((TextView) card.findViewById(R.id.poi_city)).getText()
                    + " | " + ((TextView) card.findViewById(R.id.poi_distance_from_position)).getText());
        }
        View agentButton = activity.findViewById(R.id.layout_root);
        System.out.println("Agent button: " + (agentButton.getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.agent_count)).getText() : "hidden"));
    }
}
