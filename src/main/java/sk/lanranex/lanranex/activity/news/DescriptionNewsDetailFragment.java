/*
 * Shows an article's body text in its own fragment; the text goes into the arguments Bundle in
 * newInstance, is read back in onCreate and set on the TextView when the view is created.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.lanranex.lanranex.R;

public class DescriptionNewsDetailFragment extends Fragment {
    private static final String ARG_DESCRIPTION = "description";

    private String description;

    public static DescriptionNewsDetailFragment newInstance(String description) {
        DescriptionNewsDetailFragment fragment = new DescriptionNewsDetailFragment();
        Bundle args = new Bundle();
        // The text is stored through putSerializable, but since the stored object is a String,
        // onCreate can read it back with getString.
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
        // Without arguments the description stays null and the TextView is given null text.
        if (getArguments() == null) {
            return;
        }

        description = getArguments().getString(ARG_DESCRIPTION);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.description)).setText(description);
    }
}
