/*
 * Fills the previous and next article teasers of an article screen with image, title, perex text
 * and date, and makes each teaser open its article when clicked. The two article ids come through
 * the arguments Bundle. The view passed into the loaders is the one each response binds into.
 * Picasso loads the images, and OpenNewsDetailClickListener opens the article.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.listener.OpenNewsDetailClickListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Previous and next article teasers. The next one is fetched only after the previous request
 * ended, so both share one call field and one request is in flight at a time.
 */
public class OtherNewsDetailFragment extends Fragment {
    private static final String ARG_NID_PREV = "nidPrev";
    private static final String ARG_NID_NEXt = "niNext";

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    private ApiNewsInterface apiNewsInterface;
    private Call<Article> call;
    /**
     * getInt returns 0 for a missing key, and the loaders treat 0 as no article.
     */
    private int prev, next;

    public static OtherNewsDetailFragment newInstance(int prev, int next) {
        OtherNewsDetailFragment fragment = new OtherNewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NID_PREV, prev);
        args.putInt(ARG_NID_NEXt, next);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail_other, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0, so loadPrevData goes straight to loadNextData, which
        // returns without a request.
        if (getArguments() == null) {
            return;
        }

        prev = getArguments().getInt(ARG_NID_PREV);
        next = getArguments().getInt(ARG_NID_NEXt);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The previous teaser starts the chain; loadNextData runs when its request ends.
        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);
        loadPrevData(view);
    }

    private void loadPrevData(View view) {
        // Id 0 means there is no previous article, so only the next one is requested.
        if (prev == 0) {
            loadNextData(view);
            return;
        }
        // Overwriting call here is the start of the chain, so onActivityPaused cancels this
        // request until it ends.
        call = apiNewsInterface.getNewsDetail(prev);
        call.enqueue(new Callback<Article>() {
            @Override
            public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
                if (response.isSuccessful()) {
                    Article article = response.body();
                    if (article == null) {
                        loadNextData(view);
                        return;
                    }

                    // The views are looked up in the view captured from onViewCreated, not through
                    // getView.
                    setImage((ImageView) view.findViewById(R.id.news_image_prev), article.getImage());
                    setText((TextView) view.findViewById(R.id.title_prev), article.getTitle());
                    setText((TextView) view.findViewById(R.id.description_prev), article.getPerex());
                    setText((TextView) view.findViewById(R.id.date_prev), dateFormat.format(article.getCreated()));
                    // The whole teaser layout is clickable and opens the article id from the
                    // response body.
                    setClickListener(view.findViewById(R.id.layout_prev), article.getArticleId());

                    // Also started after an empty or failed previous article (not after a cancel),
                    // so the next teaser loads either way.
                    loadNextData(view);
                } else {
                    // The cast requires the host activity to be a BasicActivity.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                    loadNextData(view);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Article> call, @NonNull Throwable throwable) {
                // When the call was cancelled, the chain stops here, and the next teaser is never
                // requested.
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                    loadNextData(view);
                }
            }
        });
    }

    private void loadNextData(View view) {
        // Id 0 means there is no next article.
        if (next == 0) {
            return;
        }
        // The previous request has ended by now, so reusing the shared field leaves at most one
        // call to cancel.
        call = apiNewsInterface.getNewsDetail(next);
        call.enqueue(new Callback<Article>() {
            @Override
            public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
                if (response.isSuccessful()) {
                    Article article = response.body();
                    // An empty body leaves the next teaser as the layout defines it.
                    if (article == null) {
                        return;
                    }

                    setImage((ImageView) view.findViewById(R.id.news_image_next), article.getImage());
                    setText((TextView) view.findViewById(R.id.title_next), article.getTitle());
                    setText((TextView) view.findViewById(R.id.description_next), article.getPerex());
                    setText((TextView) view.findViewById(R.id.date_next), dateFormat.format(article.getCreated()));
                    setClickListener(view.findViewById(R.id.layout_next), article.getArticleId());
                } else {
                    // An error code shows a dialog and leaves the next teaser unfilled.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Article> call, @NonNull Throwable throwable) {
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    private void setImage(ImageView imageView, String image) {
        // Picasso loads the URL asynchronously and sets the image on the view when it arrives.
        Picasso.with(getContext()).load(image).into(imageView);
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
    }

    private void setClickListener(View view, int nid) {
        // The listener gets the article id and the context it needs to open that article's detail.
        view.setOnClickListener(new OpenNewsDetailClickListener(nid, getContext()));
    }

    /**
     * Cancels whichever of the two requests is current; after that, onFailure shows no dialog and
     * loadNextData is not reached.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }
}
