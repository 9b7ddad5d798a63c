/*
 * Fills the previous and next article teasers shown under an article. The two ids come in through
 * the arguments, and onViewCreated starts a chain in which loadPrevData fills the previous teaser
 * and then hands over to loadNextData. Each filled teaser gets an image, title, perex, date and a
 * click listener that opens that article. Both requests go through the one call field, which
 * onActivityPaused cancels when NewsDetailActivity pauses.
 */
package sk.zalnevex.lanranex.activity.news;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiNewsInterface;
import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.support.listener.OpenNewsDetailClickListener;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class OtherNewsDetailFragment extends Fragment {
    private static final String ARG_NID_PREV = "nidPrev";
    /**
     * The key strings only need to match between newInstance and onCreate, and both use these
     * constants.
     */
    private static final String ARG_NID_NEXt = "niNext";
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);

    private ApiNewsInterface apiNewsInterface;
    /**
     * The one request that onActivityPaused can cancel.
     */
    private Call<Article> call;
    private int prev;
    private int next;

    public OtherNewsDetailFragment() {
    }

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

        // Without arguments, prev and next stay 0, and neither teaser is requested.
        if (getArguments() == null) {
            return;
        }

        // Read here, before the view exists, because onViewCreated starts requests with them at
        // once.
        prev = getArguments().getInt(ARG_NID_PREV);
        next = getArguments().getInt(ARG_NID_NEXt);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before loadPrevData, which sends its request through it.
        apiNewsInterface = ApiClient.getApiClient().create(ApiNewsInterface.class);
        loadPrevData(view);
    }

    /**
     * The previous teaser loads first. The next one is requested only after the previous request
     * ended, so at most one call is in flight and the single call field always holds it. A failed
     * or empty previous response still loads the next teaser; a cancelled one does not.
     */
    private void loadPrevData(final View view) {
        // Id 0 means there is no previous article, so only the next one is requested.
        if (prev == 0) {
            loadNextData(view);
            return;
        }
        call = apiNewsInterface.getNewsDetail(prev);
        call.enqueue(new Callback<Article>() {
            @Override
            public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
                if (response.isSuccessful()) {
                    Article article = response.body();
                    // A successful but empty response leaves the previous teaser's views
                    // untouched.
                    if (article == null) {
                        loadNextData(view);
                        return;
                    }

                    // Views are looked up on the fragment view captured when the chain started.
                    setImage((ImageView) view.findViewById(R.id.news_image_prev), article.getImage());
                    setText((TextView) view.findViewById(R.id.title_prev), article.getTitle());
                    setText((TextView) view.findViewById(R.id.description_prev), article.getPerex());
                    setText((TextView) view.findViewById(R.id.date_prev), dateFormat.format(article.getCreated()));
                    // The click target opens the id returned in the response, not the prev id that
                    // was requested.
                    setClickListener(view.findViewById(R.id.layout_prev), article.getArticleId());

                    loadNextData(view);
                } else {
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                    loadNextData(view);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Article> call, @NonNull Throwable t) {
                // A cancel from onActivityPaused ends the chain here, and this fragment has no
                // hook that restarts it when the activity resumes.
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                    loadNextData(view);
                }
            }
        });
    }

    private void loadNextData(final View view) {
        // Id 0 means there is no next article.
        if (next == 0) {
            return;
        }
        call = apiNewsInterface.getNewsDetail(next);
        call.enqueue(new Callback<Article>() {
            @Override
            public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
                if (response.isSuccessful()) {
                    Article article = response.body();
                    if (article == null) {
                        return;
                    }

                    // Fills the next teaser the same way as the previous one, using the view ids
                    // ending in _next.
                    setImage((ImageView) view.findViewById(R.id.news_image_next), article.getImage());
                    setText((TextView) view.findViewById(R.id.title_next), article.getTitle());
                    setText((TextView) view.findViewById(R.id.description_next), article.getPerex());
                    setText((TextView) view.findViewById(R.id.date_next), dateFormat.format(article.getCreated()));
                    setClickListener(view.findViewById(R.id.layout_next), article.getArticleId());
                } else {
                    // An HTTP error shows the status code and error body and ends the chain, since
                    // the next teaser is the last step.
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Article> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Picasso fetches the image asynchronously and sets it on the view when it arrives.
     */
    private void setImage(ImageView image, String thumbnailUrl) {
        Picasso.with(getContext())
                .load(thumbnailUrl)
                .into(image);
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * The listener is created with the article id and this fragment's context.
     */
    private void setClickListener(View view, int nid) {
        view.setOnClickListener(new OpenNewsDetailClickListener(nid, getContext()));
    }

    /**
     * Called from NewsDetailActivity.onPause; it cancels whichever teaser request is current, and
     * that request's onFailure then does nothing.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }
}
