/*
 * Shows a news item's title with a share button. newInstance packs the title and the link to share
 * into the argument bundle, and onCreate copies them into fields. onViewCreated, which the
 * fragment lifecycle runs after onCreate, writes the title into the text view and gives the link
 * to a ShareLinkClickListener on the share frame.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.support.listener.ShareLinkClickListener;

public class TitleNewsDetailFragment extends Fragment {

    /**
     * Bundle keys used both by newInstance when writing and by onCreate when reading, so renaming
     * only one side leaves the fields null.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL_TO_SHARE = "urlToShare";

    private String title;
    private String urlToShare;


    public static TitleNewsDetailFragment newInstance(String title, String urlToShare) {
        TitleNewsDetailFragment fragment = new TitleNewsDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL_TO_SHARE, urlToShare);
        // The framework restores arguments set here when it recreates the fragment, so onCreate
        // can read them again.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail_title, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both fields stay null, and onViewCreated still uses those nulls.
        if (getArguments() == null) {
            return;
        }
        title = getArguments().getString(ARG_TITLE);
        urlToShare = getArguments().getString(ARG_URL_TO_SHARE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleText = (TextView) view.findViewById(R.id.title);
        titleText.setText(title);

        FrameLayout share = (FrameLayout) view.findViewById(R.id.share);
        share.setOnClickListener(new ShareLinkClickListener(urlToShare, getContext()));
    }
}
