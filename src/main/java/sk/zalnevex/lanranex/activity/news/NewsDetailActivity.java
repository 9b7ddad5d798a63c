/*
 * Shows one news article, picked by the "nid" intent extra, as a stack of section fragments.
 * onCreate styles the toolbar and sends the article request. onResponse then puts the image,
 * title, date, body and neighbour-teaser fragments in place in one transaction and hides the
 * progress bar. The activity is its own Retrofit callback. The call field and the progress bar's
 * visibility together decide whether onResume sends the request again after onPause cancelled it.
 */
package sk.zalnevex.lanranex.activity.news;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.zalnevex.lanranex.support.asyncTask.ChangeActionBarColorOnScroll;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class NewsDetailActivity extends OnlineActivity implements Callback<Article> {
    private ApiNewsInterface apiNewsInterface;
    private Call<Article> call;
    /**
     * Its visibility also marks whether the article has been shown yet: it is hidden only after a
     * successful, non-empty response.
     */
    private ProgressBar rootProgressBar;
    /**
     * Kept so onPause can pass the pause on to the teaser requests this fragment runs.
     */
    private OtherNewsDetailFragment otherNewsDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_detail);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // With no outline provider, the app bar casts no elevation shadow.
        appBarLayout.setOutlineProvider(null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        // Top padding equals the status bar height, so the toolbar's contents start below it.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ScrollView root = (ScrollView) findViewById(R.id.root);
        // Posting runs the task later on the UI thread rather than during onCreate.
        root.post(new ChangeActionBarColorOnScroll(this, root, toolbar));

        rootProgressBar = (ProgressBar) findViewById(R.id.root_progress_bar);

        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);

        // A missing extra gives -1, which is then sent to the API as the article id.
        loadData(getIntent().getIntExtra("nid", -1));
    }

    @Override
    public void onPause() {
        // A cancelled call ends in onFailure with isCanceled true, so no error dialog appears.
        // onResume sends it again if it had not finished.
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
        // An article request cancelled in onPause before it finished is sent again.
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
     * Looks up the platform's status_bar_height dimension by name; 0 is returned if the system
     * does not define it.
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
        // Each load replaces the field, so onPause and onResume always see the latest request.
        call = apiNewsInterface.getNewsDetail(nid);
        call.enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
        if (response.isSuccessful()) {
            Article article = response.body();
            if (article == null) {
                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_news_titleimage, TitleImageNewsDetailFragment.newInstance(article.getImage()));
            transaction.replace(R.id.fragment_news_title, TitleNewsDetailFragment.newInstance(article.getTitle(), article.getUrl()));
            transaction.replace(R.id.fragment_news_date, DateNewsDetailFragment.newInstance(article.getCreated()));
            transaction.replace(R.id.fragment_news_description, DescriptionNewsDetailFragment.newInstance(article.getBody()));
            // Stored in the field before being added, so onPause can pass the pause on to it.
            otherNewsDetailFragment = OtherNewsDetailFragment.newInstance(article.getPreviousArticleId(), article.getNextArticleId());
            transaction.replace(R.id.fragment_news_others, otherNewsDetailFragment);
            transaction.commit();

            rootProgressBar.setVisibility(View.GONE);
        } else {
            // After an HTTP error the progress bar stays visible, and the dialog gets the status
            // code and error body.
            new ErrorCodeDialog(this, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Article> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(this).show();
        }
    }
}
