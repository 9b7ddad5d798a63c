/*
 * Shows points of interest from the API as a paged, two-column staggered grid, using either a
 * plain or a personalized request stored in the arguments together with a token. onViewCreated
 * builds the grid, attaches an endless-scroll listener that asks for the next page while
 * connected, and loads the first page if the device is online. Each page load sets the request's
 * page number and picks the endpoint from the request's runtime type. It then appends the results
 * to the inherited pois list, reports the new total to the host activity and refreshes the
 * adapter. HTTP errors and non-cancelled failures show a dialog, and loadDataDone runs after each
 * of these.
 */
package sk.zalnevex.lanranex.activity.main;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.zalnevex.lanranex.activity.MyListFragment;
import sk.zalnevex.lanranex.activity.main.api.OnListFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PoiPersonalizedRequest;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterList;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class PoiListFragment extends MyListFragment {

    /**
     * Host activity, cast in onAttach; it receives the running POI total after each successful
     * page.
     */
    private OnListFragmentInteract onListFragmentInteract;
    private ProgressBar rootProgressBar;

    /**
     * Stores the request under "poi_request" and the token under "token", the same keys as the
     * personalized overload, so the request's kind is told apart later only by instanceof.
     */
    public static PoiListFragment newInstance(PoiListRequest poiListRequest, String token) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", poiListRequest);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Personalized variant of the factory above; the request goes under the same "poi_request"
     * key.
     */
    public static PoiListFragment newInstance(PoiPersonalizedRequest poiListRequest, String token) {
        PoiListFragment fragment = new PoiListFragment();
        Bundle args = new Bundle();
        args.putSerializable("poi_request", poiListRequest);
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // OnListFragmentInteract.
        onListFragmentInteract = (OnListFragmentInteract) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootProgressBar = (ProgressBar) view.findViewById(R.id.root_progress_bar);
        // Two columns laid out vertically, so cards of different heights stagger.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // A page the listener asks for while offline is dropped here and is not queued for later.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (ConnectivityReceiver.isConnected()) {
                    loadNextDataFromApi(page);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        // The service must exist before the first load below, because loadNextDataFromApi calls
        // it.
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    @Override
    protected void loadFirstDataFromApi() {
        isRequestRunning = true;
        // The adapter wraps the shared pois list itself, so the later addAll plus
        // notifyDataSetChanged show new items without building a new adapter.
        RecyclerAdapterList adapter = new RecyclerAdapterList(pois, getActivity());
        recyclerView.setAdapter(adapter);
        loadNextDataFromApi(0);
    }

    @Override
    protected void loadNextDataFromApi(int offset) {
        isRequestRunning = true;
        // The value is passed through unchanged as the page number: the first load sends 0, and a
        // listener page of 1 asks for the second page.
        poiRequest.setPageNum(offset);
        rootProgressBar.setVisibility(View.VISIBLE);
        // The personalized type is tested first; the call made here is the one enqueued below.
        if (poiRequest instanceof PoiPersonalizedRequest) {
            call = apiPoiInterface.getPersonalizedPoiList(token, (PoiPersonalizedRequest)poiRequest);
        } else if (poiRequest instanceof  PoiListRequest) {
            call = apiPoiInterface.getPoiList(token, (PoiListRequest)poiRequest);
        }
        call.enqueue(new Callback<PoiResponse>() {
            @Override
            public void onResponse(@NonNull Call<PoiResponse> call, @NonNull Response<PoiResponse> response) {
                if (response.isSuccessful()) {
                    // Results are appended, so the list grows page by page instead of being
                    // replaced.
                    pois.addAll(response.body().getPois());
                    // Reports the total across all pages loaded so far, not the size of this page.
                    onListFragmentInteract.onListRead(pois.size());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    rootProgressBar.setVisibility(View.GONE);
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
                // Reached on both a successful and an HTTP-error response.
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
     * Looks up the card by nid in the adapter that loadFirstDataFromApi installed.
     */
    public void updatePoi(String nid, boolean isLiked, boolean isVisited) {
        ((RecyclerAdapterList) recyclerView.getAdapter()).updateCard(nid, isLiked, isVisited);
    }
}
