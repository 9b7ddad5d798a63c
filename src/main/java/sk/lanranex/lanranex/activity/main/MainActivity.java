/*
 * Opens the default screen: an unfiltered point list plus an agent button fragment. The request
 * comes from the intent or is built from DEFAULT_POSITION. The agent button gets the time of the
 * previous start, read from SharedPreferences before the current start time overwrites it, so each
 * start passes along the start before it. Tapping the agent button opens AgentActivity with an
 * AgentListRequest built from that time and the current GPS position. Pause, connectivity,
 * location and detail-screen results are forwarded to the list fragment; pause is also forwarded
 * to the agent fragment.
 */
package sk.lanranex.lanranex.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.NavigationDrawerActivity;
import sk.lanranex.lanranex.activity.main.api.OnAgentButtonFragmentInteract;
import sk.lanranex.lanranex.activity.main.api.OnListFragmentInteract;
import sk.lanranex.lanranex.activity.search.SearchActivity;
import sk.lanranex.lanranex.service.model.agent.AgentListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.support.listener.OpenMapClickListener;

public class MainActivity extends NavigationDrawerActivity implements OnAgentButtonFragmentInteract, OnListFragmentInteract {

    /**
     * Preferences file and key that hold the last start time between launches.
     */
    private static final String START_PREFERENCIES = "startPreferencies";
    private static final String SAVE_APP_START = "appStart";
    /**
     * A detail result is handled only when it carries this request code together with RESULT_OK.
     */
    private static final int DETAIL_REQUEST_CODE = 674;

    private PoiListRequest poiListRequest;

    private PoiListFragment poiListFragment;
    private AgentButtonFragment agentButtonFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        // A request passed in through the intent is reused; otherwise a default request is built
        // from DEFAULT_POSITION alone.
        poiListRequest = (PoiListRequest) getIntent().getSerializableExtra("poiListRequest");
        if(poiListRequest == null) {
            poiListRequest = new PoiListRequest(DEFAULT_POSITION);
        }

        poiListFragment = PoiListFragment.newInstance(poiListRequest, this.token);
        // This must run before setLastActivityStart below. If the order were swapped, the fragment
        // would receive the current start time instead of the previous one.
        agentButtonFragment = AgentButtonFragment.newInstance(getLastActivityStart());
        // Both fragments are placed in one transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, poiListFragment)
                .replace(R.id.agent_fragment, agentButtonFragment)
                .commit();

        FloatingActionButton fabButton = findViewById(R.id.fab);
        fabButton.setOnClickListener(new OpenMapClickListener(this, this.poiListRequest));

        // the agent fragment gets the previous start time from getLastActivityStart,
        // or an empty string on the first start
        setLastActivityStart();
    }

    private String getLastActivityStart() {
        SharedPreferences prefs = getSharedPreferences(START_PREFERENCIES, MODE_PRIVATE);

        // Returns an empty string when no start has been saved yet.
        return prefs.getString(SAVE_APP_START, "");
    }

    private void setLastActivityStart() {
        // Locale.UK keeps the digits and pattern the same whatever the device language is. The
        // time is the device's local time and carries no zone.
        String currentDateAndTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date());

        // apply writes asynchronously; the value is read back on the next onCreate.
        getSharedPreferences(START_PREFERENCIES, MODE_PRIVATE).edit()
                .putString(SAVE_APP_START, currentDateAndTime)
                .apply();
    }

    @Override
    public void onPause() {
        // Both pending requests are cancelled before the superclass pauses.
        poiListFragment.onActivityPaused();
        agentButtonFragment.onActivityPaused();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_search:
                Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
                searchIntent.putExtra("poiListRequest", poiListRequest);
                // The search screen gets a "parent" marker of "main" instead of a type code.
                searchIntent.putExtra("parent", "main");
                startActivity(searchIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNetworkConnectionChanged (boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);

        poiListFragment.connectionChanged(isConnected);
    }

    @Override
    public void onLocationChanged(LatLng position) {
        // Both positions are rounded to four decimals, so moves that do not change either rounded
        // coordinate leave the list as it is.
        DecimalFormat df = new DecimalFormat("##.0000");

        String lat = df.format(position.latitude);
        String lon = df.format(position.longitude);
        String filteredLat = df.format(poiListRequest.getCurrentGps().getLat());
        String filteredLon = df.format(poiListRequest.getCurrentGps().getLng());

        if (!lat.equals(filteredLat) || !lon.equals(filteredLon)) {
            poiListRequest.setCurrentGps(position);
            poiListFragment.positionChanged(poiListRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String nid = data.getStringExtra("nid");
            boolean isLikedByUser = data.getBooleanExtra("isLikedByUser", false);
            boolean isVisitedByUser = data.getBooleanExtra("isVisitedByUser", false);

            // The new like and visit flags for that nid go to the list fragment; a missing extra
            // reads as false.
            poiListFragment.updatePoi(nid, isLikedByUser, isVisitedByUser);
        }
    }

    @Override
    public void agentButtonClicked(final String date) {
        // The date is the previous start time that the fragment received, and the position is the
        // request's GPS at the moment of the tap.
        AgentListRequest agentListRequest = new AgentListRequest(date, poiListRequest.getCurrentGps());
        Intent agentActivity = new Intent(this, AgentActivity.class);
        agentActivity.putExtra("agentListRequest", agentListRequest);
        startActivity(agentActivity);
    }

    @Override
    public void onListRead(int count) {
        TextView noPoiTV = findViewById(R.id.no_pois);
        // An empty result shows the no-points label, and any other count hides it.
        if(count == 0) {
            noPoiTV.setVisibility(View.VISIBLE);
        } else {
            noPoiTV.setVisibility(View.GONE);
        }
    }
}
