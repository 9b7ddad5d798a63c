/*
 * Shows an article's body text. newInstance puts the description into the arguments, onCreate
 * reads it into a field before the view exists, and onViewCreated sets it on the description view.
 */
package sk.zalnevex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalnevex.lanranex.R;

public class DescriptionNewsDetailFragment extends Fragment {
    private static final String ARG_DESCRIPTION = "description";

    private String description;

    public DescriptionNewsDetailFragment() {
    }

    public static DescriptionNewsDetailFragment newInstance(String description) {
        DescriptionNewsDetailFragment fragment = new DescriptionNewsDetailFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable yet read with getString in onCreate; the read works because
        // the stored value is a String.
        args.putSerializable(ARG_DESCRIPTION, description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail_description, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        description = getArguments().getString(ARG_DESCRIPTION);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView descriptionView = (TextView) view.findViewById(R.id.description);
        // If the fragment had no arguments, description is still null at this point.
        descriptionView.setText(description);
    }
}
