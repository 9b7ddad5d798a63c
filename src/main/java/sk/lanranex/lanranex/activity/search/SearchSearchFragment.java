/*
 * Holds the free-text search field, pre-filled from the string given to newInstance;
 * SearchActivity reads the text through getData when the search button is pressed.
 */
package sk.lanranex.lanranex.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import sk.lanranex.lanranex.R;

public class SearchSearchFragment extends Fragment {
    private EditText search;

    private static final String ARG_SEARCH = "search";

    private String defaultSearch;

    public SearchSearchFragment() {
        // Required empty public constructor
    }

    public static SearchSearchFragment newInstance(String search) {
        SearchSearchFragment fragment = new SearchSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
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
        // Without arguments defaultSearch stays null and the field starts empty.
        if (getArguments() == null) {
            return;
        }

        defaultSearch = getArguments().getString(ARG_SEARCH);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search = (EditText) view.findViewById(R.id.edittext_search);

        // A null or empty default leaves the field as it was inflated.
        if (defaultSearch != null && !defaultSearch.equals("")) {
            search.setText(defaultSearch);
        }
    }

    /**
     * Returns the raw text, which may be empty; SearchActivity turns an empty value into null.
     * Works only after onViewCreated has assigned search.
     */
    public String getData() {
        return search.getText().toString();
    }
}
