/*
 * Shows points of interest as a horizontal row of cards that is filled page by page from the POI
 * API. onViewCreated sets up the list and an endless scroll listener. When online,
 * loadFirstDataFromApi adds a null entry to the shared pois list, attaches the adapter and asks
 * for page 0, and later pages come from the scroll listener through loadNextDataFromApi. Each
 * request reuses the inherited poiRequest, whose page number and map position are overwritten
 * before sending, and its callback writes into pois and reports back through loadDataDone. The map
 * side calls scrollToItem, refreshList and updatePoi to keep the cards in step with its markers.
 */
package sk.zalnevex.lanranex.activity.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.zalnevex.lanranex.activity.MyListFragment;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterMapList;
import sk.zalnevex.lanranex.support.apiCallback.MapListCallback;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.zalnevex.lanranex.support.listener.MapEndlessRecyclerViewScrollListener;
import sk.lanranex.lanranex.support.manager.ScrollingLinearLayoutManager;
import sk.zalnevex.lanranex.support.widget.MyLinearSnapHelper;

public class MapListFragment extends MyListFragment {

    public MapListFragment() {
    }

    /**
     * Packs the request and the token into the fragment arguments under the keys "poi_request" and
     * "token".
     */
    public static MapListFragment newInstance(PoiListRequest poiRequest, String token) {
        MapListFragment fragment = new MapListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", poiRequest);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Horizontal and not reversed, so cards run left to right; the snap helper attached below
        // aligns the row after scrolling.
        ScrollingLinearLayoutManager layoutManager = new ScrollingLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        endlessRecyclerViewScrollListener = new MapEndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (ConnectivityReceiver.isConnected()) {
                    // A list holding just one null entry is still waiting for its first page, so
                    // scrolling must not start a second request; for example, pois = [null] has
                    // size 1 and a null first item, so loading is skipped.
                    if (pois.size() != 1 || pois.get(0) != null) {
                        loadNextDataFromApi(page);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        SnapHelper helper = new MyLinearSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);

        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    @Override
    protected void loadFirstDataFromApi() {
        // The null entry goes into the list the adapter receives, so that list is not empty while
        // page 0 loads.
        pois.add(null);
        RecyclerAdapterMapList recyclerAdapter = new RecyclerAdapterMapList(pois, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        loadNextDataFromApi(0);
    }

    @Override
    protected void loadNextDataFromApi(final int pageNum) {
        isRequestRunning = true;
        poiRequest.setPageNum(pageNum);

        // An empty list gets the null entry back, and the adapter is told to redraw before the
        // request goes out.
        if (pois.size() == 0) {
            pois.add(null);
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // The cast is needed because the inherited field is declared with a broader type; the
        // callback is given pois and recyclerView so it can change the list itself.
        call = apiPoiInterface.getPoiList(token, (PoiListRequest) poiRequest);
        call.enqueue(new MapListCallback((BasicActivity) getActivity(), recyclerView, pois) {
            @Override
            public void loadDataDone() {
                MapListFragment.this.loadDataDone();
            }
        });
    }

    public void scrollToItem(String markerId, LatLng coordinates) {
        RecyclerAdapterMapList adapter = (RecyclerAdapterMapList) recyclerView.getAdapter();
        // NO_POSITION means the marker's POI is not among the loaded cards, so the list is
        // reloaded around the marker's coordinates instead of scrolled.
        int position = adapter.getItemPosition(markerId);

        if (position != RecyclerView.NO_POSITION) {
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
        } else {
            refreshList(coordinates);
        }
    }

    public void refreshList(LatLng coordinates) {
        poiRequest.setMapPosition(coordinates);

        // While a request runs, the new map position is already stored in poiRequest, and only
        // isRequestWaiting is raised instead of starting a reset.
        if (!isRequestRunning) {
            resetPoiList();
        } else {
            isRequestWaiting = true;
        }
    }

    /**
     * Passes one marker's liked and visited flags to the adapter's card for it.
     */
    public void updatePoi(String markerId, boolean isLikedByUser, boolean isVisitedByUser) {
        RecyclerAdapterMapList adapter = (RecyclerAdapterMapList) recyclerView.getAdapter();
        adapter.updateCard(markerId, isLikedByUser, isVisitedByUser);
    }
}
