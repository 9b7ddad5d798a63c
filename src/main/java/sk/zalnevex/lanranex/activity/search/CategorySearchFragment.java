package sk.zalnevex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnCategorySearchFragmentInteract;

/**
 * This is simple fragment used on search page to show if there are any selected categories and how
 * many, when user clicks it the activity is notified
 */
public class CategorySearchFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_CATEGORIES = "categories";

    private LinearLayout selectedInfoLayout;
    private TextView selectedInfoText;
    private OnCategorySearchFragmentInteract onCategorySearchFragmentInteract;
    private HashSet<String> categories;

    /**
     * Creating instance of this fragment containing set of selected categories on previous search.
     * If there are no selected categories param should be null.
     *
     * Note that the data come as Hash set which restrict saving any duplicates in there list.
     *
     * @param categories category ids selected by user in the past
     * @return new instance of {@link CategorySearchFragment}
     */
    public static CategorySearchFragment newInstance(HashSet<String> categories) {
        CategorySearchFragment categorySearchFragment = new CategorySearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORIES, categories);
        categorySearchFragment.setArguments(args);

        return categorySearchFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnCategorySearchFragmentInteract, or this cast throws
        // ClassCastException.
        onCategorySearchFragmentInteract = (OnCategorySearchFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Stays null if null was passed to newInstance. setSelectedInfo then hides the info row.
        categories = (HashSet<String>) getArguments().getSerializable(ARG_CATEGORIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // action button
        LinearLayout button = (LinearLayout) view.findViewById(R.id.layout_category);
        button.setOnClickListener(this);

        selectedInfoLayout = (LinearLayout) view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView) view.findViewById(R.id.selected_info);

        // Shows the initial state from the arguments. Later updates come through setSelectedInfo.
        setSelectedInfo(categories);
    }

    /**
     * If this method is called then we change visibility of text with information about selected
     * categories and if there are no selected categories then we hide this row.
     *
     * @param categories set with data
     */
    public void setSelectedInfo(HashSet<String> categories) {
        // Needs onViewCreated to have run first, because the views are looked up there. A null or
        // empty set hides the row. Otherwise the count fills search_selected_info, so 3 ids give
        // that string with 3.
        if (categories == null || categories.size() == 0) {
            selectedInfoLayout.setVisibility(LinearLayout.GONE);
        } else {
            selectedInfoLayout.setVisibility(LinearLayout.VISIBLE);
            // The count is the number of distinct ids, since the collection is a set.
            selectedInfoText.setText(getResources().getString(R.string.search_selected_info, categories.size()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only notifies the activity. The fragment does not change its own state on click.
        onCategorySearchFragmentInteract.categorySearchFragmentClicked();
    }
}
