/*
 * Shows a paged list of POIs in a two-column staggered grid, fetched with Retrofit using either a
 * plain or a personalized request. The request, token, list, call and flags are fields inherited
 * from MyListFragment. onViewCreated builds the grid and an endless-scroll listener, then loads
 * the first page if the device is online. Each later page comes from the scroll listener. Every
 * successful response appends to the shared pois list, refreshes the adapter and reports the new
 * total to the host activity. loadDataDone then closes the request.
 */
package sk.lanranex.lanranex.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.MyListFragment;
import sk.lanranex.lanranex.activity.main.api.OnListFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PoiPersonalizedRequest;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterList;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class PoiListFragment extends MyListFragment {

    private OnListFragmentInteract onListFragmentInteract;
    private ProgressBar rootProgressBar;


    /**
     * Both factories write the same "poi_request" and "token" keys. loadNextDataFromApi tells the
     * two request kinds apart only with instanceof.
     */
    public static PoiListFragment newInstance(PoiListRequest poiRequest, String token) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", poiRequest);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    public static PoiListFragment newInstance(PoiPersonalizedRequest poiRequest, String token) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", poiRequest);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnListFragmentInteract, or this cast throws
        // ClassCastException when the fragment is attached.
        onListFragmentInteract = (OnListFragmentInteract) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootProgressBar = (ProgressBar) view.findViewById(R.id.root_progress_bar);

        // Two columns, scrolling vertically. The same manager is given to the scroll listener so
        // it can tell when the end of the list is near.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // Infinite scroll
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if (ConnectivityReceiver.isConnected())
                    loadNextDataFromApi(page);
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        // Created on every onViewCreated, before the first load that uses it.
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);

        // When offline nothing is requested here, so the list stays empty until something else
        // calls loadFirstDataFromApi.
        if (ConnectivityReceiver.isConnected())
            loadFirstDataFromApi();
    }

    @Override
    protected void loadFirstDataFromApi() {
        isRequestRunning = true;

        // The adapter wraps the same pois list that responses append to, so notifyDataSetChanged
        // alone makes new pages appear.
        RecyclerAdapterList adapter = new RecyclerAdapterList(pois, getActivity());
        recyclerView.setAdapter(adapter);

        // Pages are zero-based, so the first load asks for page 0.
        loadNextDataFromApi(0);
    }

    @Override
    protected void loadNextDataFromApi(int page) {
        isRequestRunning = true;

        // The page number is written into the shared request object itself, so it is part of every
        // request sent afterwards.
        poiRequest.setPageNum(page);

        rootProgressBar.setVisibility(View.VISIBLE);

        // The personalized type is checked first. Its call goes to getPersonalizedPoiList, while a
        // plain PoiListRequest goes to getPoiList.
        if (poiRequest instanceof PoiPersonalizedRequest)
            call = apiPoiInterface.getPersonalizedPoiList(token, (PoiPersonalizedRequest) poiRequest);
        else if (poiRequest instanceof PoiListRequest)
            call = apiPoiInterface.getPoiList(token, (PoiListRequest) poiRequest);

        call.enqueue(new Callback<PoiResponse>() {
            @Override
            public void onResponse(@NonNull Call<PoiResponse> call, @NonNull Response<PoiResponse> response) {
                if (response.isSuccessful()) {
                    pois.addAll(response.body().getPois());
                    // Reports the running total, not the page size. After pages of 20 and 15 items
                    // the host receives 35.
                    onListFragmentInteract.onListRead(pois.size());

                    recyclerView.getAdapter().notifyDataSetChanged();

                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    // On an HTTP error nothing is appended. The dialog shows the status code and
                    // error body.
                    rootProgressBar.setVisibility(View.GONE);
                    new ErrorCodeDialog((BasicActivity) getActivity(),
                            response.code(), response.errorBody()).show();
                }

                // Runs after both successful and error responses, so the next scroll-triggered
                // page can load.
                loadDataDone();
            }

            @Override
            public void onFailure(@NonNull Call<PoiResponse> call, @NonNull Throwable t) {
                // A cancelled call shows no dialog and skips loadDataDone.
                if (!call.isCanceled()) {
                    rootProgressBar.setVisibility(View.GONE);
                    new ServerErrorDialog(getContext()).show();
                    loadDataDone();
                }
            }
        });
    }

    /**
     * Forwards the new liked and visited flags to the adapter card with this POI id. The adapter
     * is set in loadFirstDataFromApi, so that must have run first.
     */
    public void updatePoi(String poiId, boolean isLikedByUser, boolean isVisitedByUser) {
        ((RecyclerAdapterList) recyclerView.getAdapter()).updateCard(poiId, isLikedByUser, isVisitedByUser);
    }
}
