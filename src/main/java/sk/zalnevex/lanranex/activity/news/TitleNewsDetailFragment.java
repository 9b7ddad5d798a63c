package sk.zalnevex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.support.listener.ShareLinkClickListener;

/**
 * News detail fragment containing news title and share button.
 */
public class TitleNewsDetailFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_URL_TO_SHARE = "urlToShare";
    private String title;
    private String urlToShare;

    /**
     * Creating new instance of this fragment containing title and url to share content to.
     *
     * @param title      of the news item to display
     * @param urlToShare to be used when user wants to share news to another app
     * @return new instance of {@link TitleNewsDetailFragment}
     */
    public static TitleNewsDetailFragment newInstance(String title, String urlToShare) {
        TitleNewsDetailFragment titleNewsDetailFragment = new TitleNewsDetailFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL_TO_SHARE, urlToShare);
        titleNewsDetailFragment.setArguments(args);

        return titleNewsDetailFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_detail_title, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and urlToShare stay null and are passed on as null to the title
        // view and the share listener.
        if (getArguments() == null) {
            return;
        }
        // Keys must match the ones written in newInstance, or the values read back are null.
        title = getArguments().getString(ARG_TITLE);
        urlToShare = getArguments().getString(ARG_URL_TO_SHARE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(title);

        FrameLayout shareBtn = (FrameLayout) view.findViewById(R.id.share);
        // The context is taken when the view is created, so the listener keeps the one from that
        // moment.
        shareBtn.setOnClickListener(new ShareLinkClickListener(urlToShare, getContext()));
    }
}
