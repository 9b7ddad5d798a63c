/*
 * Shows the news as a vertical list that grows page by page from the news API. onCreate makes one
 * request object and one articles list per fragment. onViewCreated builds the list, a scroll
 * listener that asks for further pages and the API interface, then loads page 0 when online.
 * loadNextDataFromApi overwrites the page number on the shared request, enqueues the call and, on
 * success, appends the page to articles. The progress bar stays visible while a page is being
 * fetched.
 */
package sk.zalnevex.lanranex.activity.news;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.service.model.news.NewsListRequest;
import sk.lanranex.lanranex.service.model.news.NewsListResponse;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterNewsList;
import sk.lanranex.lanranex.support.listener.ConnectivityReceiver;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class NewsListFragment extends Fragment {
    private ApiNewsInterface apiNewsInterface;
    private RecyclerView recyclerView;
    private NewsListRequest request;
    private ArrayList<Article> articles;
    private ProgressBar rootProgressBar;

    /**
     * Holds only the latest page request, so onActivityPaused can cancel just that one.
     */
    protected Call<NewsListResponse> call;

    public NewsListFragment() {
    }

    public static NewsListFragment newInstance() {
        return new NewsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than onViewCreated, so the request and the articles list
        // belong to the fragment instance, not to one view. A new view loads the list again from
        // page 0.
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

        rootProgressBar = (ProgressBar) view.findViewById(R.id.root_progress_bar);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages are requested only when online; offline scrolling loads nothing.
                if (ConnectivityReceiver.isConnected()) {
                    loadNextDataFromApi(page);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Must exist before loadFirstDataFromApi below, since loading a page sends the request
        // through it.
        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);

        // If offline when the view is created, no adapter is set and no page is requested.
        if (ConnectivityReceiver.isConnected()) {
            loadFirstDataFromApi();
        }
    }

    protected void loadFirstDataFromApi() {
        // The adapter wraps the articles list itself. Each page is appended to it and announced
        // with notifyDataSetChanged. Articles kept from an earlier view are dropped first.
        articles.clear();
        recyclerView.setAdapter(new RecyclerAdapterNewsList(articles, getContext()));
        loadNextDataFromApi(0);
    }

    protected void loadNextDataFromApi(final int pageNum) {
        // The same request object is reused for every page, so only its page number changes
        // between calls.
        request.setPageNum(pageNum);
        // Shown for every page and hidden when its answer comes.
        rootProgressBar.setVisibility(View.VISIBLE);

        call = apiNewsInterface.getNewsList(request);
        // The anonymous callback reaches this fragment's recyclerView, articles and
        // rootProgressBar when the answer arrives.
        call.enqueue(new Callback<NewsListResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewsListResponse> call, @NonNull Response<NewsListResponse> response) {
                if (response.isSuccessful()) {
                    // Pages are appended in the order their answers arrive, for example page 0's
                    // articles and then page 1's.
                    articles.addAll(response.body().getArticles());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    rootProgressBar.setVisibility(View.GONE);
                    // The dialog receives the HTTP status code and the error body.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsListResponse> call, @NonNull Throwable t) {
                // A cancelled call leaves the progress bar visible and shows no dialog.
                if (!call.isCanceled()) {
                    rootProgressBar.setVisibility(View.GONE);
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Cancels the latest page request, if one was sent; its onFailure then sees isCanceled and
     * does nothing.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }
}
