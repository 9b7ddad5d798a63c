/*
 * Hosts a map and a POI list that share one PoiListRequest, taken from the intent or built from
 * the default position. The activity relays events between them. A pin click scrolls the list, a
 * finished camera move refreshes the list around the new centre, and position and connectivity
 * changes go to the list. A detail-screen result updates one list card. Pausing cancels both
 * fragments' pending network calls before the activity pauses.
 */
package sk.lanranex.lanranex.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.PositionActivity;
import sk.lanranex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.lanranex.lanranex.activity.search.SearchActivity;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

public class MapActivity extends PositionActivity implements OnMapFragmentInteract {

    private PoiListRequest poiListRequest;

    private MapFragment mapFragment;
    private MapListFragment mapListFragment;

    /**
     * onActivityResult handles results only for this request code; all others are ignored.
     */
    private static final int DETAIL_REQUEST_CODE = 674;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read under the same "poiListRequest" key that the search intent below writes.
        poiListRequest = (PoiListRequest) getIntent().getSerializableExtra("poiListRequest");

        // DEFAULT_POSITION and token are inherited from PositionActivity.
        if (poiListRequest == null)
            poiListRequest = new PoiListRequest(DEFAULT_POSITION);

        mapFragment = MapFragment.newInstance(poiListRequest);
        mapListFragment = MapListFragment.newInstance(poiListRequest, token);

        // Both fragments are placed into their containers in one transaction.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction
                .replace(R.id.map_fragment, mapFragment)
                .replace(R.id.map_list_fragment, mapListFragment)
                .commit();
    }

    @Override
    public void onPause() {
        // Pending requests are cancelled before super.onPause. MapFragment reloads its pins in
        // onResume if that load was cut short.
        mapFragment.onActivityPaused();
        mapListFragment.onActivityPaused();
        super.onPause();
    }

    /**
     * Centres the map on the pin with this nid. MapFragment does nothing if no loaded pin matches.
     */
    public void centerToMapPin(String nid) {
        mapFragment.centerToPin(nid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_search:
                Intent searchIntent = new Intent(MapActivity.this, SearchActivity.class);
                // Passes the current request, including any GPS update made in onLocationChanged,
                // and marks "map" as the parent screen.
                searchIntent.putExtra("poiListRequest", poiListRequest);
                searchIntent.putExtra("parent", "map");
                startActivity(searchIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void pinsLoaded() {
        // Removes the loading overlay once MapFragment has its first pin list.
        FrameLayout progressBarOverlay = (FrameLayout) findViewById(R.id.progress_bar_overlay);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBarOverlay.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void mapPoiClicked(String nid, LatLng position) {
        mapListFragment.scrollToItem(nid, position);
    }

    @Override
    public void refreshMapList(LatLng poiCenterMapPosition) {
        mapListFragment.refreshList(poiCenterMapPosition);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);

        mapListFragment.connectionChanged(isConnected);
    }

    @Override
    public void onLocationChanged(LatLng newPosition) {
        // Positions are compared to four decimal places, so small jitter is ignored. For example,
        // 48.14591 and 48.14588 both format as "48.1459" and count as unchanged.
        DecimalFormat df = new DecimalFormat("##.0000");

        String newLat = df.format(newPosition.latitude);
        String newLng = df.format(newPosition.longitude);
        String currentLat = df.format(poiListRequest.getCurrentGps().getLat());
        String currentLng = df.format(poiListRequest.getCurrentGps().getLng());

        if (!newLat.equals(currentLat) || !newLng.equals(currentLng)) {
            // The stored request is updated in place. The list fragment is told only when the
            // position changed at four-decimal precision.
            poiListRequest.setCurrentGps(newPosition);

            mapListFragment.positionChanged(poiListRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DETAIL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to false for both flags, and nid may be null.
                String nid = data.getStringExtra("nid");
                boolean isLikedByUser = data.getBooleanExtra("isLikedByUser", false);
                boolean isVisitedByUser = data.getBooleanExtra("isVisitedByUser", false);

                mapListFragment.updatePoi(nid, isLikedByUser, isVisitedByUser);
            }
        }
    }

}
