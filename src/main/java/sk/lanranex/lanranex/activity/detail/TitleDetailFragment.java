/*
 * Shows the point's title, a rating bar and a share button, and sends the user's rating to the
 * server. newInstance passes the title, average rating, share URL, token and nid through the
 * arguments, and onCreate copies them into fields. onViewCreated binds the views and creates
 * apiPoiInterface, which onRatingChanged uses to post ratePoi with a RatingCallback. The call
 * field keeps the last rating request so that DetailActivity.onPause can cancel it through
 * onActivityPaused.
 */
package sk.lanranex.lanranex.activity.detail;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.personal.RatingRequest;
import sk.lanranex.lanranex.support.apiCallback.RatingCallback;
import sk.lanranex.lanranex.support.listener.ShareLinkClickListener;

public class TitleDetailFragment extends Fragment implements RatingBar.OnRatingBarChangeListener
{
    private static final String ARG_TITLE = "title";
    private static final String ARG_RATING = "averageRating";
    private static final String ARG_URL_TO_SHARE = "urlToShare";
    private static final String ARG_TOKEN = "token";
    private static final String ARG_NID = "nid";

    private String title;
    private float rating;
    private String urlToShare;
    private String token;
    private String nid;

    private ApiPoiInterface apiPoiInterface;
    private Call<Void> call;

    /**
     * The framework recreates the fragment through this constructor, and all values come back from
     * the arguments.
     */
    public TitleDetailFragment()
    {

    }

    public static TitleDetailFragment newInstance(String title, float averageRating, String urlToShare, String token, String nid)
    {
        TitleDetailFragment fragment = new TitleDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putFloat(ARG_RATING, averageRating);
        args.putString(ARG_URL_TO_SHARE, urlToShare);
        args.putString(ARG_TOKEN, token);
        args.putString(ARG_NID, nid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail_title, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
        {
            return;
        }

        title = getArguments().getString(ARG_TITLE);
        rating = getArguments().getFloat(ARG_RATING, 0); // 0 -> default value
        urlToShare = getArguments().getString(ARG_URL_TO_SHARE);
        token = getArguments().getString(ARG_TOKEN);
        nid = getArguments().getString(ARG_NID);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);

        RatingBar ratingBar = view.findViewById(R.id.rating);
        // With no token, the bar is hidden and gets no listener, so no rating request is ever
        // sent.
        if (token == null || token.equals(""))
        {
            ratingBar.setVisibility(View.GONE);
        }
        else
        {
            // The rating is set before the listener is attached, so the initial value does not
            // trigger onRatingChanged or send a request.
            ratingBar.setRating(rating);
            ratingBar.setOnRatingBarChangeListener(this);
        }

        FrameLayout share = view.findViewById(R.id.share);
        share.setOnClickListener(new ShareLinkClickListener(urlToShare, getContext()));

        // Created at the end of this method, before the view can take touches, so it exists by the
        // time the first rating change arrives.
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        // fromUser is not checked. The rating is cast to an int, so 3.5 stars is sent as 3. Each
        // change makes a new request and overwrites call, so only the latest one can be cancelled.
        call = apiPoiInterface.ratePoi(token, new RatingRequest(nid, (int) rating));
        // The host activity must be a BasicActivity, or this cast throws ClassCastException.
        call.enqueue(new RatingCallback((BasicActivity) getActivity()));
    }

    /**
     * Called from DetailActivity.onPause. It cancels only the most recent rating request, if there
     * is one.
     */
    public void onActivityPaused()
    {
        if (call != null)
        {
            call.cancel();
        }
    }
}
