/*
 * Shows the category row of the search detail screen and, under it, how many categories are
 * selected. newInstance stores the set of selected ids in the arguments, onCreate reads it back,
 * and onViewCreated finds the views and passes that set to setSelectedInfo. The activity may call
 * setSelectedInfo again with a new set, but only once the view exists. A tap on the row is only
 * reported to the activity, through the interface obtained in onAttach.
 */
package sk.lanranex.lanranex.activity.search;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnCategorySearchFragmentInteract;

/**
 * Kategoria pre detail vyhladavania.
 */
public class CategorySearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the set and onCreate reads it.
     */
    private static final String ARG_CATEGORIES = "categories";

    private TextView selectedInfoText;
    private LinearLayout selectedInfoLayout;

    //interface pre komunikaciu s activitou
    private OnCategorySearchFragmentInteract onCategorySearchFragmentInteract;

    //list vybranych kategorii pre vyhladavanie
    private HashSet<String> categories;

    public static CategorySearchFragment newInstance(HashSet<String> categories) {
        CategorySearchFragment fragment = new CategorySearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORIES, categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity has to implement OnCategorySearchFragmentInteract, or this cast
        // throws ClassCastException on attach.
        onCategorySearchFragmentInteract = (OnCategorySearchFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // The cast is unchecked. If newInstance was given null, the field stays null and the info
        // row is hidden.
        categories = (HashSet<String>) getArguments().getSerializable(ARG_CATEGORIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layoutCategory = (LinearLayout) view.findViewById(R.id.layout_category);
        layoutCategory.setOnClickListener(this);

        //info kolko je vybranych kategorii pre search
        selectedInfoLayout = (LinearLayout) view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView) view.findViewById(R.id.selected_info);

        //nastavenie vybranych kategorii v info textu
        setSelectedInfo(categories);
    }

    /**
     * Nastavenie vybranych kategorii v texte.
     *
     * @param categories
     */
    public void setSelectedInfo(HashSet<String> categories) {
        // Null and empty sets both hide the row. A set of three ids makes it visible, with 3 put
        // into the search_selected_info string.
        if (categories == null || categories.size() == 0) {
            //nastavenie zneviditelnenie vybranych
            selectedInfoLayout.setVisibility(View.GONE);
            return;
        }

        //nastavenie info hodnoty vybranych kategorii
        selectedInfoLayout.setVisibility(View.VISIBLE);
        // Needs onViewCreated to have run, since both views are assigned there, and the fragment
        // to be attached for getResources.
        selectedInfoText.setText(getResources().getString(R.string.search_selected_info, categories.size()));
    }

    /**
     * Click na kategorie pre search.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only notifies the activity; nothing here changes the selection or the shown count.
        onCategorySearchFragmentInteract.categorySearchFragmentClicked();
    }
}
