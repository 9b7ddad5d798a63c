/*
 * Abstract base for fragments that show a paged list of POIs loaded through a Retrofit call.
 * onCreate takes the request and the token from the fragment arguments; subclasses do the actual
 * loading in loadFirstDataFromApi and loadNextDataFromApi, mark isRequestRunning while a call is
 * out, and call loadDataDone when it finishes. A new request that arrives from positionChanged
 * while a call is running is held back with isRequestWaiting and applied in loadDataDone. A call
 * cancelled by onActivityPaused is sent again in onResume.
 */
package sk.zalnevex.lanranex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.agent.AgentListRequest;
import sk.lanranex.lanranex.service.model.poi.PoiRequest;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PoiPersonalizedRequest;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;

public abstract class MyListFragment extends Fragment {

    protected static final String ARG_TOKEN = "token";
    protected static final String ARG_POI_REQUEST = "poi_request";

    /**
     * Running marks an outstanding page call; waiting marks that a newer request arrived during it
     * and the list must be reloaded once it ends.
     */
    protected boolean isRequestRunning = false;
    protected boolean isRequestWaiting = false;

    protected ApiPoiInterface apiPoiInterface;
    protected Call<PoiResponse> call;

    protected String token;
    protected PoiRequest poiRequest;

    protected List<Poi> pois = new ArrayList<>();

    protected RecyclerView recyclerView;
    protected EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    public MyListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Without arguments both poiRequest and token stay null.
        if (getArguments() == null) return;

        // Only these three request types are accepted; any other serialized value leaves
        // poiRequest null.
        if (getArguments().getSerializable( ARG_POI_REQUEST ) instanceof PoiListRequest){
            poiRequest = (PoiListRequest) getArguments().getSerializable( ARG_POI_REQUEST );
        } else if (getArguments().getSerializable( ARG_POI_REQUEST ) instanceof PoiPersonalizedRequest){
            poiRequest = (PoiPersonalizedRequest) getArguments().getSerializable( ARG_POI_REQUEST );
        } else if (getArguments().getSerializable( ARG_POI_REQUEST ) instanceof AgentListRequest){
            poiRequest = (AgentListRequest) getArguments().getSerializable( ARG_POI_REQUEST );
        }
        token = getArguments().getString( ARG_TOKEN );
        // An empty token is turned into null, so subclasses only have to test for null.
        if (token != null && token.equals( "" )) token = null;
    }

    protected abstract void loadFirstDataFromApi();

    protected abstract void loadNextDataFromApi(int offset);

    /**
     * If a position change came in during the call, the list is rebuilt from offset 0 with the
     * request positionChanged stored.
     */
    protected void loadDataDone(){
        isRequestRunning = false;
        if (isRequestWaiting) {
            resetPoiList();
            isRequestWaiting = false;
        }
    }

    /**
     * Cancelling leaves isRequestRunning true, which is what lets onResume tell that the page has
     * to be requested again.
     */
    public void onActivityPaused(){
        if (call != null) call.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page request cancelled by a pause before it finished is sent again.
        if (call != null && call.isCanceled() && isRequestRunning) {
            loadNextDataFromApi(poiRequest.getPageNum());
        }
    }

    /**
     *
     * @param isConnected -
     *                    Connected/Disconnected;
     */
    public void connectionChanged(boolean isConnected) {
        // jestli je prave connected
        if (isConnected) {
            // jestli je pois list prazdny
            if (pois.size() == 0) {
                // With nothing loaded yet the first page is fetched; otherwise the existing list
                // is discarded and paging starts over.
                loadFirstDataFromApi();
            } else {
                // prvotne reset natahovania dat
                resetPoiList();
            }
        }
    }

    public void positionChanged(PoiRequest poiRequest){
        this.poiRequest = poiRequest;
        // Resetting now would overlap the running call, so the reset is left to loadDataDone.
        if (isRequestRunning) isRequestWaiting = true;
        else resetPoiList();
    }

    /**
     * Requires the subclass to have set endlessRecyclerViewScrollListener; clearing the list and
     * the listener's state together makes paging restart at offset 0.
     */
    protected void resetPoiList(){
        pois.clear();
        endlessRecyclerViewScrollListener.resetState();
        loadNextDataFromApi( 0 );
    }
}
