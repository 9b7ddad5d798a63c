/*
 * Shows one server page. onCreate reads the HtmlActivityType from the "type" extra, turns its nid
 * into an int and enqueues one detail request with this activity as the callback. onResponse puts
 * the title in the toolbar, renders the HTML body and hides the progress bar, while an
 * unsuccessful status opens a dialog with the code. onPause cancels the request.
 */
package sk.lanranex.lanranex.activity.html;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.listener.BackPressClickListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * One of the app's pages (the "type" extra), loaded from the server as a node by its nid.
 */
public class HtmlActivity extends BasicActivity implements Callback<Article> {

    private Call<Article> call;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        // The extra must be present and its nid must be a decimal number, or parseInt throws
        // before any request starts.
        HtmlActivityType type = (HtmlActivityType) getIntent().getSerializableExtra("type");
        call = ApiClient.getApiClient().create(ApiNewsInterface.class)
                .getNewsDetail(Integer.parseInt(type.getNid()));
        call.enqueue(this);
    }

    @Override
    public void onPause() {
        // Only onCreate enqueues the call, so a page left and later resumed does not ask the
        // server again.
        call.cancel();

        super.onPause();
    }

    @Override
    public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
        if (response.isSuccessful()) {
            Article article = response.body();
            toolbar.setTitle(article.getTitle());
            ((TextView) findViewById(R.id.description)).setText(Html.fromHtml(article.getBody()));
            findViewById(R.id.root_progress_bar).setVisibility(View.GONE);
        } else {
            new ErrorCodeDialog(this, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Article> call, @NonNull Throwable t) {
        // A cancel from onPause also ends here, and only a real failure shows the dialog.
        if (!call.isCanceled()) {
            new ServerErrorDialog(this).show();
        }
    }
}
