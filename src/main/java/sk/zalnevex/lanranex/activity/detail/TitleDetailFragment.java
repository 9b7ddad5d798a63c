/*
 * Shows a POI's title, its rating and a share button, and sends a new rating to the server when
 * the rating bar changes. newInstance packs title, rating, share url, token and nid into
 * arguments, onCreate copies them into fields, and onViewCreated binds the views and creates the
 * api interface that onRatingChanged uses. The host calls onActivityPaused to cancel the last
 * rating request.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import retrofit2.Call;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.personal.RatingRequest;
import sk.zalnevex.lanranex.support.apiCallback.RatingCallback;
import sk.lanranex.lanranex.support.listener.ShareLinkClickListener;

public class TitleDetailFragment extends Fragment implements RatingBar.OnRatingBarChangeListener {

    /**
     * Constant for title
     */
    private static final String ARG_TITLE = "title";

    /**
     * Constant for rating
     */
    private static final String ARG_RATING = "averageRating";

    /**
     * Constant for url to share
     */
    private static final String ARG_URL_TO_SHARE = "urlToShare";

    /**
     * Constant for token
     */
    private static final String ARG_TOKEN = "token";

    /**
     * Constant for nid
     */
    private static final String ARG_NID = "nid";

    /**
     * Title of poi
     */
    private String title;

    /**
     * Average rating of poi
     */
    private float rating;

    /**
     * Url of poi from server
     */
    private String urlToShare;

    /**
     * Token to rate poi request
     */
    private String token;

    /**
     * Nid of poi
     */
    private String nid;

    /**
     * Retrofit api call
     */
    private Call<Void> call;

    /**
     * Api interface for retrofit
     */
    private ApiPoiInterface apiPoiInterface;

    public TitleDetailFragment() {
    }

    /**
     * Only strings and a float go into the Bundle, so the fragment can be re-created from its
     * arguments alone.
     */
    public static TitleDetailFragment newInstance(String title, float rating, String urlToShare, String token, String nid) {
        TitleDetailFragment fragment = new TitleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putFloat(ARG_RATING, rating);
        args.putString(ARG_URL_TO_SHARE, urlToShare);
        args.putString(ARG_TOKEN, token);
        args.putString(ARG_NID, nid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_title, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        title = getArguments().getString(ARG_TITLE);
        // A missing rating defaults to 0, an empty bar.
        rating = getArguments().getFloat(ARG_RATING, 0);
        urlToShare = getArguments().getString(ARG_URL_TO_SHARE);
        token = getArguments().getString(ARG_TOKEN);
        nid = getArguments().getString(ARG_NID);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(title);

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating);
        // Rating needs the token, so with a null or empty token the bar is hidden and never wired
        // to the listener.
        if (token != null && !token.equals("")) {
            // The stored rating is set before the listener is attached, so this initial value does
            // not send a rating request.
            ratingBar.setRating(rating);
            ratingBar.setOnRatingBarChangeListener(this);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        FrameLayout share = (FrameLayout) view.findViewById(R.id.share);
        // The share action is wired whether or not a token is present.
        share.setOnClickListener(new ShareLinkClickListener(urlToShare, getContext()));

        // onRatingChanged relies on this interface, which exists once the view has been created.
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is cut to an int, e.g. 3.5 stars are sent as 3; fromUser is not
        // checked, so any change after the listener is attached sends a request.
        call = apiPoiInterface.ratePoi(token, new RatingRequest(nid, (int) rating));
        // RatingCallback receives the host activity cast to BasicActivity, so the host must be
        // one.
        call.enqueue(new RatingCallback((BasicActivity) getActivity()));
    }

    /**
     * Cancel retrofit request on activity pause
     */
    public void onActivityPaused() {
        // Each rating change replaces call, so only the most recent request is cancelled; null
        // means no rating has been sent yet.
        if (call != null) {
            call.cancel();
        }
    }
}
