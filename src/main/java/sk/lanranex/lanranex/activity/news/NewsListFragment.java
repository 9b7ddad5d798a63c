/*
 * Shows a vertical list of news articles, fetched page by page from the news API as the user nears
 * the end of the list. The articles list and the request object belong to the fragment instance,
 * while the RecyclerView, adapter and scroll listener are built again for each view. Each page's
 * answer is appended to the list the adapter holds, and a progress bar covers every request. Only
 * the latest call is kept, and onActivityPaused cancels it.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.service.model.news.NewsListRequest;
import sk.lanranex.lanranex.service.model.news.NewsListResponse;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterNewsList;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class NewsListFragment extends Fragment {
    private ArrayList<Article> articles;
    private NewsListRequest request;

    private ApiNewsInterface apiNewsInterface;
    /**
     * Replaced on every page request, so only the newest one can be cancelled.
     */
    protected Call<NewsListResponse> call;

    private ProgressBar rootProgressBar;
    private RecyclerView recyclerView;

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, not in onViewCreated, so the list and the request survive the view being
        // recreated; a new view loads the list again from its first page.
        request = new NewsListRequest();
        articles = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootProgressBar = view.findViewById(R.id.root_progress_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The listener supplies the page number to request; pages are fetched only while the
        // device is connected.
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (ConnectivityReceiver.isConnected()) {
                    loadNextDataFromApi(page);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);
        // When the view is created offline, no adapter is set and no page is loaded.
        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    protected void loadFirstDataFromApi() {
        // The adapter wraps the articles list itself, so appending to it and notifying is enough
        // to show a new page. Articles of an earlier view are dropped, as page 0 comes again.
        articles.clear();
        recyclerView.setAdapter(new RecyclerAdapterNewsList(articles, getContext()));
        loadNextDataFromApi(0);
    }

    protected void loadNextDataFromApi(int pageNumber) {
        // The same request object is reused, and only its page number changes per call.
        request.setPageNum(pageNumber);
        // Shown for every page and hidden when its answer comes.
        rootProgressBar.setVisibility(View.VISIBLE);

        call = apiNewsInterface.getNewsList(request);
        call.enqueue(new Callback<NewsListResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewsListResponse> call, @NonNull Response<NewsListResponse> response) {
                if (response.isSuccessful()) {
                    // Pages are appended in the order their answers arrive; notifyDataSetChanged
                    // redraws the whole list.
                    articles.addAll(response.body().getArticles());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    rootProgressBar.setVisibility(View.GONE);
                    // The cast requires the host activity to be a BasicActivity.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsListResponse> call, @NonNull Throwable throwable) {
                // A cancelled call shows no dialog and leaves the progress bar as it is.
                if (!call.isCanceled()) {
                    rootProgressBar.setVisibility(View.GONE);
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Cancelling routes the call to onFailure with isCanceled true, so no dialog appears.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }
}
