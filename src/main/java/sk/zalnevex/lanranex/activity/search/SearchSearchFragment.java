/*
 * Holds the free-text search box. newInstance stores the starting text as an argument, onCreate
 * reads it, and onViewCreated puts it in the box when it is non-empty. The host reads the current
 * text through getData.
 */
package sk.zalnevex.lanranex.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import sk.zalnevex.lanranex.R;

public class SearchSearchFragment extends Fragment {

    private static final String ARG_SEARCH = "search";

    private String defaultSearch;

    private EditText search;

    /**
     * searchText may be null and is put into the bundle as it is.
     */
    public static SearchSearchFragment newInstance(String searchText) {

        SearchSearchFragment fragment = new SearchSearchFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, searchText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_search, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        defaultSearch = getArguments().getString(ARG_SEARCH);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        search = (EditText)view.findViewById(R.id.edittext_search);

        if (defaultSearch != null && !defaultSearch.equals("")) {
            search.setText(defaultSearch);
        }
    }

    /**
     * Returns the raw text, which is empty when the box is blank. It can only be called after
     * onViewCreated, and SearchActivity turns an empty result into null.
     */
    public String getData() {
        return search.getText().toString();
    }
}
