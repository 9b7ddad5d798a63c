/*
 * Hosts a map fragment and a list fragment, both built from one PoiListRequest taken from the
 * intent or defaulted to DEFAULT_POSITION. As the map fragment's host it relays events to the
 * list. A pin click scrolls the list to that item, a camera move refreshes the list at the new
 * centre, and loaded pins hide the progress overlay. It also passes pause, connectivity changes,
 * location changes and detail-screen results on to the list fragment, and opens search with the
 * current request.
 */
package sk.zalnevex.lanranex.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.PositionActivity;
import sk.zalnevex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.zalnevex.lanranex.activity.search.SearchActivity;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

public class MapActivity extends PositionActivity implements OnMapFragmentInteract {

    /**
     * Request code whose RESULT_OK results carry a POI's new liked and visited flags back to the
     * list.
     */
    private static final int DETAIL_REQUEST_CODE = 674;
    private MapFragment mapFragment;
    private MapListFragment mapListFragment;
    /**
     * Request given to both fragments and to search; onLocationChanged updates its current GPS.
     */
    private PoiListRequest poiListRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read under the same "poiListRequest" key that this activity uses when it launches
        // search.
        poiListRequest = (PoiListRequest) getIntent().getSerializableExtra("poiListRequest");
        if (poiListRequest == null) {
            poiListRequest = new PoiListRequest(DEFAULT_POSITION);
        }

        mapFragment = MapFragment.newInstance(poiListRequest);
        mapListFragment = MapListFragment.newInstance(poiListRequest, token);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.map_fragment, mapFragment)
                .replace(R.id.map_list_fragment, mapListFragment).commit();
    }

    @Override
    public void onPause() {
        // Both fragments cancel their pending calls before the pause; MapFragment reloads its pins
        // on resume if that cancel came before any pins arrived.
        mapFragment.onActivityPaused();
        mapListFragment.onActivityPaused();
        super.onPause();
    }

    /**
     * Forwards a POI id so the map animates to that pin and marks it as focused.
     */
    public void centerToMapPin(String nid) {
        mapFragment.centerToPin(nid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("poiListRequest", poiListRequest);
                // Tells the search screen that the map is the screen that opened it.
                intent.putExtra("parent", "map");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void pinsLoaded() {
        // Runs once the map's pin request succeeds, hiding both the dimming overlay and its
        // spinner.
        FrameLayout layout = (FrameLayout) findViewById(R.id.progress_bar_overlay);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        layout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void mapPoiClicked(String nid, LatLng latLng) {
        // A tapped map pin scrolls the list to the matching card at that position.
        mapListFragment.scrollToItem(nid, latLng);
    }

    @Override
    public void refreshMapList(LatLng latLng) {
        // Called after a user or map-UI camera move, with the new camera target.
        mapListFragment.refreshList(latLng);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);
        mapListFragment.connectionChanged(isConnected);
    }

    @Override
    public void onLocationChanged(LatLng latLng) {
        // Both positions are rounded to four decimals before comparing, so small GPS jitter is
        // ignored: 48.14481 and 48.14484 both format to "48.1448" and return early, while a move
        // to 48.1452 is passed on.
        DecimalFormat df = new DecimalFormat("##.0000");
        String newLat = df.format(latLng.latitude);
        String newLng = df.format(latLng.longitude);
        String oldLat = df.format(poiListRequest.getCurrentGps().getLat());
        String oldLng = df.format(poiListRequest.getCurrentGps().getLng());
        if (newLat.equals(oldLat) && newLng.equals(oldLng)) {
            return;
        }
        // The shared request is changed in place before the list fragment is handed it.
        poiListRequest.setCurrentGps(latLng);
        mapListFragment.positionChanged(poiListRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DETAIL_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Extras "nid", "isLikedByUser" and "isVisitedByUser" default to false when
                    // absent.
                    String nid = data.getStringExtra("nid");
                    boolean isLiked = data.getBooleanExtra("isLikedByUser", false);
                    boolean isVisited = data.getBooleanExtra("isVisitedByUser", false);
                    mapListFragment.updatePoi(nid, isLiked, isVisited);
                }
                break;
        }
    }
}
