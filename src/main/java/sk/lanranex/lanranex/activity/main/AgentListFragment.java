/*
 * Shows the server's agent results as a two-column grid and loads them page by page as the user
 * scrolls. It relies on state inherited from MyListFragment: the shared pois list, the poiRequest
 * object, the current call and the isRequestRunning flag. The first load installs an adapter over
 * pois and asks for page 0. Each later page comes from the endless-scroll listener, is added to
 * the same list and refreshed through the adapter. Loads start only while ConnectivityReceiver
 * reports a connection.
 */
package sk.lanranex.lanranex.activity.main;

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
import sk.lanranex.lanranex.service.ApiAgentInterface;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.model.agent.AgentListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterList;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class AgentListFragment extends MyListFragment {

    ApiAgentInterface apiAgentInterface;

    private ProgressBar rootProgressBar;

    public static AgentListFragment newInstance(AgentListRequest request) {
        AgentListFragment fragment = new AgentListFragment();

        Bundle args = new Bundle();
        // This class never reads the key itself; poiRequest, which is cast to AgentListRequest
        // below, is not declared here.
        args.putSerializable("poi_request", request);
        fragment.setArguments(args);

        return fragment;
    }

    public AgentListFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agent_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootProgressBar = view.findViewById(R.id.root_progress_bar);

        // The grid has two columns and scrolls vertically. The same manager goes to the scroll
        // listener below.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // Triggered only when new data needs to be appended to the list
                if (ConnectivityReceiver.isConnected()) {
                    // The page number comes from the listener. When offline, nothing is requested
                    // and the list keeps what it already has.
                    loadNextDataFromApi(page);
                }
            }
        };

        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        // Created before the first load, because loadNextDataFromApi uses it.
        apiAgentInterface = ApiClient.getApiClient().create(ApiAgentInterface.class);

        // When offline at this point, no adapter is set and no request is sent.
        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    @Override
    protected void loadFirstDataFromApi() {
        isRequestRunning = true;

        // A fresh adapter over the shared pois list. Later pages are appended to that same list
        // and shown through notifyDataSetChanged, without a new adapter.
        RecyclerAdapterList recyclerViewAdapter = new RecyclerAdapterList(pois, getActivity());
        recyclerView.setAdapter(recyclerViewAdapter);
        loadNextDataFromApi(0);
    }

    @Override
    protected void loadNextDataFromApi(int offset) {
        isRequestRunning = true;

        // The offset becomes the page number on the shared request, so each call fetches one page:
        // 0 from loadFirstDataFromApi, then whatever page the scroll listener passes.
        poiRequest.setPageNum(offset);
        rootProgressBar.setVisibility(View.VISIBLE);
        // The cast requires poiRequest to be an AgentListRequest; any other request type throws
        // ClassCastException here.
        call = apiAgentInterface.getAgentList((AgentListRequest) poiRequest);
        call.enqueue(new Callback<PoiResponse>() {
            @Override
            public void onResponse(@NonNull Call<PoiResponse> call, @NonNull Response<PoiResponse> response) {
                if (response.isSuccessful()) {
                    // A successful reply with a null list adds nothing, but it still refreshes the
                    // adapter, hides the progress bar and finishes the load.
                    if (response.body().getPois() != null) {
                        pois.addAll(response.body().getPois());
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    rootProgressBar.setVisibility(View.GONE);
                    // A non-2xx reply shows its status code and raw error body in ErrorCodeDialog
                    // instead of changing the list.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }

                // Runs after both a successful reply and an error-code reply.
                loadDataDone();
            }

            @Override
            public void onFailure(@NonNull Call<PoiResponse> call, @NonNull Throwable t) {
                // a call cancelled while the activity pauses also ends up here and is ignored
                if (!call.isCanceled()) {
                    rootProgressBar.setVisibility(View.GONE);
                    new ServerErrorDialog(getContext()).show();
                    loadDataDone();
                }
            }
        });
    }
}
