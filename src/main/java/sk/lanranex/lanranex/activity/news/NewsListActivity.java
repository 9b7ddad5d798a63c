package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.NavigationDrawerActivity;

/**
 * News, newest first, in the drawer's frame.
 */
public class NewsListActivity extends NavigationDrawerActivity {

    private NewsListFragment newsListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The drawer's frame with one list, as for the user's POIs.
        setContentView(R.layout.activity_personalized);

        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.menu_news);

        newsListFragment = NewsListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, newsListFragment)
                .commit();
    }

    @Override
    public void onPause() {
        newsListFragment.onActivityPaused();

        super.onPause();
    }

    @Override
    public void onLocationChanged(LatLng position) {
        // The news do not depend on the position.
    }
}
