/*
 * Shows the facility row of the search detail screen together with a count of the selected
 * facility ids. The id set travels through the argument bundle from newInstance to onCreate, and
 * onViewCreated binds the views and calls setSelectedInfo with it. Later calls from the activity
 * can refresh the count, but only after the view exists. Taps on the row go to the activity
 * through the interface cast in onAttach.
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
import sk.lanranex.lanranex.activity.search.api.OnFacilitySearchFragmentInteract;

/**
 * Facility kategoria v detaily vyhladavania.
 */
public class FacilitySearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key used by both newInstance and onCreate.
     */
    private static final String ARG_FACILITIES = "facilities";

    private TextView selectedInfoText;
    private LinearLayout selectedInfoLayout;

    //interface na komunikaciu s hlavnou activitou
    private OnFacilitySearchFragmentInteract onFacilitySearchFragmentInteract;

    //zoznam id vybranych fasilities
    private HashSet<String> facilities;

    public static FacilitySearchFragment newInstance(HashSet<String> facilities) {
        FacilitySearchFragment fragment = new FacilitySearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement
        // OnFacilitySearchFragmentInteract.
        onFacilitySearchFragmentInteract = (OnFacilitySearchFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Unchecked cast of the stored set. Missing arguments or a null set leave facilities null,
        // which later hides the info row.
        facilities = (HashSet<String>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_facility, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layoutFacility = (LinearLayout) view.findViewById(R.id.layout_facility);
        layoutFacility.setOnClickListener(this);

        selectedInfoLayout = (LinearLayout) view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView) view.findViewById(R.id.selected_info);

        // Runs after both info views are assigned, which setSelectedInfo needs.
        setSelectedInfo(facilities);
    }

    /**
     * Nastavi info pri vybranych facilities.
     *
     * @param facilities
     */
    public void setSelectedInfo(HashSet<String> facilities) {
        // A null or empty set hides the info row. One with 5 ids shows it with 5 formatted into
        // search_selected_info.
        if (facilities == null || facilities.size() == 0) {
            //nastavenie zneviditelnenie vybranych
            selectedInfoLayout.setVisibility(View.GONE);
            return;
        }

        //nastavenie info hodnoty vybranych facilities
        selectedInfoLayout.setVisibility(View.VISIBLE);
        // The parameter, not the field, gives the count, so the shown number follows whatever set
        // the caller passes.
        selectedInfoText.setText(getResources().getString(R.string.search_selected_info, facilities.size()));
    }

    /**
     * Po kliku na facilities.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The click is forwarded with no data; the selection is not read here.
        onFacilitySearchFragmentInteract.facilitySearchFragmentClicked();
    }
}
