package sk.lanranex.lanranex.activity;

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

/**
 * Super class for all Fragments with scrollable list
 */

public abstract class MyListFragment extends Fragment {

    protected static final String ARG_TOKEN = "token";
    protected static final String ARG_POI_REQUEST = "poi_request";

    protected ApiPoiInterface apiPoiInterface;
    protected Call<PoiResponse> call;

    protected boolean isRequestRunning = false;
    protected boolean isRequestWaiting = false;

    protected EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    protected RecyclerView recyclerView;

    protected List<Poi> pois = new ArrayList<>();
    protected PoiRequest poiRequest;
    protected String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, poiRequest and token both stay null.
        if (getArguments() == null)
            return;

        // Only these three request types are accepted. Any other value leaves poiRequest
        // unchanged.
        if (getArguments().getSerializable(ARG_POI_REQUEST) instanceof PoiListRequest)
            this.poiRequest = (PoiListRequest) getArguments().getSerializable(ARG_POI_REQUEST);
        else if (getArguments().getSerializable(ARG_POI_REQUEST) instanceof PoiPersonalizedRequest)
            this.poiRequest = (PoiPersonalizedRequest) getArguments().getSerializable(ARG_POI_REQUEST);
        else if (getArguments().getSerializable(ARG_POI_REQUEST) instanceof AgentListRequest)
            this.poiRequest = (AgentListRequest) getArguments().getSerializable(ARG_POI_REQUEST);

        token = getArguments().getString(ARG_TOKEN);

        // An empty token is turned into null, so later checks only need to test for null.
        if (token != null && token.equals(""))
            token = null;
    }

    /**
     * Mark the request as finished and run a waiting reload
     */
    protected void loadDataDone() {

        // A position change that arrived while a request was running is replayed here as one full
        // reload with the latest poiRequest.
        isRequestRunning = false;

        if (isRequestWaiting) {
            resetPoiList();
            isRequestWaiting = false;
        }
    }

    /**
     * When activity is paused the call is closed and page will not continue loading
     */
    public void onActivityPaused() {
        // Cancelling stops further paging. isRequestRunning is not reset here, and onResume sends
        // the cancelled request again.
        if (call != null)
            call.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page request cancelled by a pause before it finished is sent again.
        if (call != null && call.isCanceled() && isRequestRunning)
            loadNextDataFromApi(poiRequest.getPageNum());
    }

    /**
     * Reload page if connection is ok
     *
     * @param isConnected connection is ok
     */
    public void connectionChanged(boolean isConnected) {

        if (isConnected) {
            // With nothing loaded yet, only the first page is fetched. Otherwise the list is
            // rebuilt from offset 0.
            if (pois.size() == 0) {
                loadFirstDataFromApi();

            } else {
                resetPoiList();
            }
        }
    }

    /**
     * After position is changed load or discard loading
     *
     * @param poiRequest changed poi request
     */
    public void positionChanged(PoiRequest poiRequest) {
        this.poiRequest = poiRequest;

        // Only one request runs at a time. Changes that arrive meanwhile only update poiRequest
        // and set a flag, so several of them collapse into a single reload in loadDataDone.
        if (!isRequestRunning)
            resetPoiList();
        else
            isRequestWaiting = true;
    }

    /**
     * Api never load all data, so only first part of data is loaded with first call to the api
     */
    protected abstract void loadFirstDataFromApi();

    /**
     * New load of all data e.g. radius is changed
     */
    protected void resetPoiList() {
        // The scroll listener is reset together with the list, so its paging starts again from
        // offset 0.
        pois.clear();
        endlessRecyclerViewScrollListener.resetState();
        loadNextDataFromApi(0);
    }

    /**
     * If radius is expanded data are not completely loaded and next part of the endlessLoader is
     * run
     *
     * @param offset starting position fot load
     */
    protected abstract void loadNextDataFromApi(int offset);

}
