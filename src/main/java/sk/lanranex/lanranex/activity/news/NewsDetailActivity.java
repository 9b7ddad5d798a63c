/*
 * Loads one news article by the id in the launching intent's "nid" extra and, once it arrives,
 * fills five screen slots with child fragments for the title image, title, date, body and the
 * neighbouring articles. The activity is its own Retrofit callback. The current call is kept so
 * onPause can cancel it and onResume can start the load again while the article is still unshown.
 * Error codes and failed requests are shown as dialogs.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.asyncTask.ChangeActionBarColorOnScroll;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class NewsDetailActivity extends OnlineActivity implements Callback<Article> {
    private ApiNewsInterface apiNewsInterface;
    private Call<Article> call;
    private ProgressBar rootProgressBar;
    private OtherNewsDetailFragment otherNewsDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        // A null outline provider removes the app bar's elevation shadow.
        appBarLayout.setOutlineProvider(null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        // The top padding equals the status bar height, so the toolbar's icons sit below the
        // status bar.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);
        // Up navigation shows the back icon and sends android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ScrollView scrollView = findViewById(R.id.root);

        // post queues the runnable on the UI thread, so it runs after the current layout pass.
        scrollView.post(new ChangeActionBarColorOnScroll(this, scrollView, toolbar));

        rootProgressBar = findViewById(R.id.root_progress_bar);

        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);
        // When the intent has no "nid" extra, -1 is used as the id.
        loadData(getIntent().getIntExtra("nid", -1));
    }

    /**
     * Cancelling here makes onFailure see a cancelled call, so no error dialog appears for a
     * screen being left. The child fragment's own request is cancelled too. onResume starts the
     * article's load again.
     */
    @Override
    public void onPause() {
        if (call != null) {
            call.cancel();
        }
        if (otherNewsDetailFragment != null) {
            otherNewsDetailFragment.onActivityPaused();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar is hidden once the article is shown.
        if (call != null && call.isCanceled() && rootProgressBar.getVisibility() == View.VISIBLE) {
            loadData(getIntent().getIntExtra("nid", -1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the platform dimension "status_bar_height". getIdentifier returns 0 when no such
     * resource exists, and then the height stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void loadData(int nid) {
        // Each load replaces call, so onPause cancels the latest request.
        call = apiNewsInterface.getNewsDetail(nid);
        call.enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
        if (response.isSuccessful()) {
            Article article = response.body();
            // With an empty body nothing is shown, and the progress bar stays visible.
            if (article == null) {
                return;
            }
            // All five slots are replaced in one transaction, so they appear together on commit.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_news_titleimage, TitleImageNewsDetailFragment.newInstance(article.getImage()));
            transaction.replace(R.id.fragment_news_title, TitleNewsDetailFragment.newInstance(article.getTitle(), article.getUrl()));
            transaction.replace(R.id.fragment_news_date, DateNewsDetailFragment.newInstance(article.getCreated()));
            transaction.replace(R.id.fragment_news_description, DescriptionNewsDetailFragment.newInstance(article.getBody()));

            // The reference is kept so onPause can cancel the fragment's own requests.
            otherNewsDetailFragment = OtherNewsDetailFragment.newInstance(article.getPreviousArticleId(), article.getNextArticleId());
            transaction.replace(R.id.fragment_news_others, otherNewsDetailFragment);

            transaction.commit();

            // Hiding the bar also marks the article as shown, which stops onResume from reloading
            // it.
            rootProgressBar.setVisibility(View.GONE);
        } else {
            // The dialog gets the HTTP status code and the error body; the progress bar stays
            // visible, so the next onResume does not reload.
            new ErrorCodeDialog(this, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Article> call, @NonNull Throwable throwable) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(this).show();
        }
    }
}
