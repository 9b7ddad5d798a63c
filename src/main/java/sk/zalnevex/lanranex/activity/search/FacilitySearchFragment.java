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
import sk.lanranex.lanranex.activity.search.api.OnFacilitySearchFragmentInteract;

/**
 * This is simple fragment used on search page to show if there are any selected facilities and how
 * many, when user clicks it the activity is notified
 */
public class FacilitySearchFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_FACILITIES = "facilities";

    private LinearLayout selectedInfoLayout;
    private TextView selectedInfoText;
    private OnFacilitySearchFragmentInteract onFacilitySearchFragmentInteract;
    private HashSet<String> facilities;

    /**
     * Creating instance of this fragment containing set of selected facilities on previous search.
     * If there are no selected facilities param should be null.
     *
     * Note that the data come as Hash set which restrict saving any duplicates in there list.
     *
     * @param facilities set of selected facilities in previous search
     * @return new instance of {@link FacilitySearchFragment}
     */
    public static FacilitySearchFragment newInstance(HashSet<String> facilities) {
        FacilitySearchFragment facilitySearchFragment = new FacilitySearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        facilitySearchFragment.setArguments(args);

        return facilitySearchFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFacilitySearchFragmentInteract, or this cast throws
        // ClassCastException.
        onFacilitySearchFragmentInteract = (OnFacilitySearchFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Stays null if null was passed to newInstance. setSelectedInfo then hides the info row.
        facilities = (HashSet<String>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_facility, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // action button
        LinearLayout button = (LinearLayout) view.findViewById(R.id.layout_facility);
        button.setOnClickListener(this);

        selectedInfoLayout = (LinearLayout) view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView) view.findViewById(R.id.selected_info);

        // Shows the initial state from the arguments. Later updates come through setSelectedInfo.
        setSelectedInfo(facilities);
    }

    /**
     * If this method is called then we change visibility of text with information about selected
     * facilities and if there are no selected facilities then we hide this row.
     *
     * @param facilities set of selected facilities in previous search
     */
    public void setSelectedInfo(HashSet<String> facilities) {
        // Needs onViewCreated to have run first, because the views are looked up there. A null or
        // empty set hides the row. Otherwise the count fills search_selected_info, so 2 ids give
        // that string with 2.
        if (facilities == null || facilities.size() == 0) {
            selectedInfoLayout.setVisibility(LinearLayout.GONE);
        } else {
            selectedInfoLayout.setVisibility(LinearLayout.VISIBLE);
            // The count is the number of distinct ids, since the collection is a set.
            selectedInfoText.setText(getResources().getString(R.string.search_selected_info,
                    facilities.size()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only notifies the activity. The fragment does not change its own state on click.
        onFacilitySearchFragmentInteract.facilitySearchFragmentClicked();
    }
}
