/*
 * Lists points of interest filtered by a set of integer type codes taken from the intent. A
 * PoiListFragment shows them, built from a PoiListRequest that is either passed in or made from
 * DEFAULT_POSITION and the type set. The type set chooses the toolbar title, and code 1 also adds
 * a SortFragment. Choosing a sort order restarts the activity with the updated request in its
 * intent, so onCreate reuses that request. Pause, connectivity, location and detail-screen results
 * are forwarded to the list fragment, while the search menu and the map button reuse the same
 * request object.
 */
package sk.lanranex.lanranex.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.HashSet;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.NavigationDrawerActivity;
import sk.lanranex.lanranex.activity.main.api.OnListFragmentInteract;
import sk.lanranex.lanranex.activity.main.api.OnSortFragmentInteract;
import sk.lanranex.lanranex.activity.search.SearchActivity;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.support.listener.OpenMapClickListener;

public class FilteredActivity extends NavigationDrawerActivity implements OnSortFragmentInteract, OnListFragmentInteract {

    /**
     * A detail result is handled only when it carries this request code together with RESULT_OK.
     */
    private static final int DETAIL_REQUEST_CODE = 674;

    /**
     * Changed in place by setSort and setCurrentGps, and handed to the list fragment, the map
     * button listener and the search screen.
     */
    private PoiListRequest poiListRequest;

    private PoiListFragment poiListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so it is already in place during
        // that call.
        setContentView(R.layout.activity_main);

        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        String pageTitle = "";

        @SuppressWarnings("unchecked") HashSet<Integer> type = (HashSet<Integer>) getIntent().getSerializableExtra("type");
        // A request put back into the intent by sortOrderSelected takes priority; only when none
        // is present is a new one built from the type set.
        poiListRequest = (PoiListRequest) getIntent().getSerializableExtra("poiListRequest");
        if (poiListRequest == null) {
            poiListRequest = new PoiListRequest(DEFAULT_POSITION, type);
        }

        poiListFragment = PoiListFragment.newInstance(poiListRequest, this.token);
        transaction.replace(R.id.main_fragment, poiListFragment);

        // The checks run in the order 0, 1, 2. A set holding both 0 and 1 gets the service title
        // and no sort fragment, and a set holding none of them leaves the title empty.
        if (type.contains(0)) {
            pageTitle = getString(R.string.menu_service);
        } else if (type.contains(1)) {
            pageTitle = getString(R.string.menu_event);
            SortFragment sortFragment = SortFragment.newInstance(poiListRequest.getSort());
            transaction.replace(R.id.sort_fragment, sortFragment);
        } else if (type.contains(2)) {
            pageTitle = getString(R.string.menu_interesting);
        }
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageTitle);
        }

        // The list fragment and the optional sort fragment are committed in one transaction.
        transaction.commit();

        FloatingActionButton fabButton = findViewById(R.id.fab);
        fabButton.setOnClickListener(new OpenMapClickListener(this, this.poiListRequest));
    }

    @Override
    public void onPause() {
        // The fragment's pending request is cancelled before the superclass pauses.
        poiListFragment.onActivityPaused();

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
                Intent searchIntent = new Intent(FilteredActivity.this, SearchActivity.class);
                // Only one element of the type set goes to the search screen; when several codes
                // are present, the HashSet iteration order decides which one.
                searchIntent.putExtra("type", poiListRequest.getType().iterator().next().intValue());
                searchIntent.putExtra("poiListRequest", poiListRequest);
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
        // Both positions are rounded to four decimals before comparing. For example, 48.14567 and
        // 48.14571 both format as 48.1457, so a move that small does not reload the list.
        DecimalFormat df = new DecimalFormat("##.0000");

        String lat = df.format(position.latitude);
        String lon = df.format(position.longitude);
        String filteredLat = df.format(poiListRequest.getCurrentGps().getLat());
        String filteredLon = df.format(poiListRequest.getCurrentGps().getLng());

        // The request is updated and the list reloaded only when either rounded coordinate
        // differs.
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
    public void sortOrderSelected(String sort) {
        poiListRequest.setSort(sort);

        // Reusing the launching intent keeps the "type" extra, and the updated request replaces
        // any earlier one. The restarted onCreate therefore skips building a default request and
        // keeps the chosen sort.
        Intent restartIntent = getIntent();
        restartIntent.putExtra("poiListRequest", poiListRequest);
        finish();
        startActivity(restartIntent);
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
