/*
 * Shows points of interest as a horizontal list of cards that pages in more items from the POI API
 * as the user scrolls. The first load puts a null placeholder into the inherited pois list,
 * attaches an adapter over that same list and requests page 0. Later pages come from the endless
 * scroll listener. Each request's answer goes to a MapListCallback, which receives the activity,
 * the RecyclerView and pois, and reports completion back through this fragment's loadDataDone. The
 * map screen drives the list through scrollToItem, refreshList and updatePoi.
 */
package sk.lanranex.lanranex.activity.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.MyListFragment;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterMapList;
import sk.lanranex.lanranex.support.apiCallback.MapListCallback;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.MapEndlessRecyclerViewScrollListener;
import sk.lanranex.lanranex.support.manager.ScrollingLinearLayoutManager;
import sk.lanranex.lanranex.support.widget.MyLinearSnapHelper;

public class MapListFragment extends MyListFragment {
    /**
     * Puts the request and the token into the arguments Bundle, which the framework keeps when it
     * re-creates the fragment; putSerializable compiles only because PoiListRequest is
     * Serializable.
     */
    public static MapListFragment newInstance(PoiListRequest request, String token) {
        MapListFragment fragment = new MapListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", request);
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

        // The layout runs horizontally and is not reversed, so item 0 is the leftmost card; the
        // same manager instance is handed to the scroll listener below.
        ScrollingLinearLayoutManager layoutManager = new ScrollingLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        endlessRecyclerViewScrollListener = new MapEndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // a lone null entry is the loading placeholder, so nothing more to page in yet
                if (ConnectivityReceiver.isConnected() && !(pois.size() == 1 && pois.get(0) == null)) {
                    loadNextDataFromApi(page);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        MyLinearSnapHelper myLinearSnapHelper = new MyLinearSnapHelper();
        myLinearSnapHelper.attachToRecyclerView(recyclerView);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
        // When the device is offline here, no adapter is set and nothing is requested.
        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    @Override
    protected void loadFirstDataFromApi() {
        // The null entry is the loading placeholder that onLoadMore checks for; it must be added
        // before the adapter is built, because the adapter holds this same list.
        pois.add(null);
        RecyclerAdapterMapList adapter = new RecyclerAdapterMapList(pois, getActivity());
        recyclerView.setAdapter(adapter);
        loadNextDataFromApi(0);
    }

    @Override
    protected void loadNextDataFromApi(int pageNumber) {
        // Setting this flag before the call is built makes refreshList defer its reset for as long
        // as this request runs.
        isRequestRunning = true;
        poiRequest.setPageNum(pageNumber);

        // An empty list gets the placeholder back, and the adapter is told so it can draw it
        // before the answer arrives.
        if (pois.size() == 0) {
            pois.add(null);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // The cast is needed because the endpoint takes a PoiListRequest; the request carries the
        // page number set above and any map position set by refreshList.
        call = apiPoiInterface.getPoiList(token, (PoiListRequest) poiRequest);
        call.enqueue(new MapListCallback((BasicActivity) getActivity(), recyclerView, pois){
            @Override
            public void loadDataDone() {
                MapListFragment.this.loadDataDone();
            }
        });
    }

    public void scrollToItem(String poiId, LatLng mapPosition) {
        RecyclerAdapterMapList adapter = (RecyclerAdapterMapList) recyclerView.getAdapter();
        // NO_POSITION means the POI is not among the cards loaded so far.
        int position = adapter.getItemPosition(poiId);

        if (position != RecyclerView.NO_POSITION) {
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
        } else {
            // Instead of scrolling, the list is queried again around the clicked map position.
            refreshList(mapPosition);
        }
    }

    public void refreshList(LatLng mapPosition) {
        poiRequest.setMapPosition(mapPosition);
        // While a request is running, only isRequestWaiting is set. The new map position is
        // already stored in poiRequest for the next request.
        if (isRequestRunning == false) {
            resetPoiList();
        } else {
            isRequestWaiting = true;
        }
    }

    public void updatePoi(String poiId, boolean isLikedByUser, boolean isVisitedByUser) {
        RecyclerAdapterMapList adapter = (RecyclerAdapterMapList) recyclerView.getAdapter();
        // Changes only the liked and visited state of the matching card; nothing is fetched.
        adapter.updateCard(poiId, isLikedByUser, isVisitedByUser);
    }
}
