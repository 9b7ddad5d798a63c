/*
 * Shows the points the user has marked, chosen by a PersonalType extra (LIKED or VISITED). A
 * PoiListFragment displays them, fed by a PoiPersonalizedRequest built from DEFAULT_POSITION.
 * Pause, connectivity and location changes are forwarded to the fragment. An OK result from the
 * detail screen restarts the whole activity instead of updating single entries.
 */
package sk.lanranex.lanranex.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.NavigationDrawerActivity;
import sk.lanranex.lanranex.activity.main.api.OnListFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.personal.PersonalType;
import sk.lanranex.lanranex.service.model.poi.personal.PoiPersonalizedRequest;

public class PersonalizedActivity extends NavigationDrawerActivity implements OnListFragmentInteract {

    /**
     * A detail result is handled only when it carries this request code together with RESULT_OK.
     */
    private static final int DETAIL_REQUEST_CODE = 674;

    private PoiPersonalizedRequest poiRequest;

    private PoiListFragment poiListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so it is already in place during
        // that call.
        setContentView(R.layout.activity_personalized);

        super.onCreate(savedInstanceState);

        String pageTitle = "";
        PersonalType type = (PersonalType) getIntent().getSerializableExtra("type");
        // Only LIKED and VISITED set a title; any other value leaves the title empty.
        switch (type) {
            case LIKED:
                pageTitle = getString(R.string.menu_favorite);
                break;
            case VISITED:
                pageTitle = getString(R.string.menu_visited);
                break;
        }
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageTitle);
        }

        // The request is built fresh on every start, so a restart from onActivityResult begins
        // again at DEFAULT_POSITION until the next location update.
        poiRequest = new PoiPersonalizedRequest(DEFAULT_POSITION, type);
        poiListFragment = PoiListFragment.newInstance(poiRequest, this.token);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, poiListFragment)
                .commit();
    }

    @Override
    public void onPause() {
        poiListFragment.onActivityPaused();

        super.onPause();
    }

    @Override
    public void onNetworkConnectionChanged (boolean isConnected) {
        super.onNetworkConnectionChanged(isConnected);

        poiListFragment.connectionChanged(isConnected);
    }

    @Override
    public void onLocationChanged(LatLng position) {
        // Positions are compared at four decimals. For example, 48.14567 and 48.14571 both become
        // 48.1457, which triggers no reload.
        DecimalFormat df = new DecimalFormat("##.0000");

        String lat = df.format(position.latitude);
        String lon = df.format(position.longitude);
        String filteredLat = df.format(poiRequest.getCurrentGps().getLat());
        String filteredLon = df.format(poiRequest.getCurrentGps().getLng());

        if (!lat.equals(filteredLat) || !lon.equals(filteredLon)) {
            poiRequest.setCurrentGps(position);
            poiListFragment.positionChanged(poiRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result data is not read here; only the request code and the result code matter.
        if (requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // restart the activity to reload the whole list, since a changed
            // like/visit status may remove the poi from it
            Intent restartIntent = getIntent();
            finish();
            startActivity(restartIntent);
        }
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
