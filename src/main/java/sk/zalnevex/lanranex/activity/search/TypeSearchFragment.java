/*
 * Shows a tappable type row with a count of the currently chosen types, and forwards taps to the
 * host activity, which opens the type picker. The starting set comes in as an argument.
 * setSelectedInfo renders it once the view exists, and the host calls it again after each new
 * selection.
 */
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
import sk.lanranex.lanranex.activity.search.api.OnTypeSearchFragmentInteract;

public class TypeSearchFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_TYPES = "types";

    private HashSet<Integer> types;

    private OnTypeSearchFragmentInteract onTypeSearchFragmentInteract;

    private LinearLayout selectedInfoLayout;
    private TextView selectedInfoText;

    public static TypeSearchFragment newInstance(HashSet<Integer> types) {

        TypeSearchFragment fragment = new TypeSearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPES, types);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnTypeSearchFragmentInteract, or this cast throws
        // ClassCastException.
        onTypeSearchFragmentInteract = (OnTypeSearchFragmentInteract)getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_type, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        types = (HashSet<Integer>)getArguments().getSerializable(ARG_TYPES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout_type);
        layout.setOnClickListener(this);

        selectedInfoLayout = (LinearLayout)view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView)view.findViewById(R.id.selected_info);

        // Renders the argument set here, the first point at which the info views exist.
        setSelectedInfo(types);
    }

    /**
     * Needs onViewCreated to have run. The parameter shadows the field, so the field keeps the
     * argument value and is not updated by later selections.
     */
    public void setSelectedInfo(HashSet<Integer> types) {

        if (types != null && types.size() != 0) {
            selectedInfoLayout.setVisibility(View.VISIBLE);
            // The count is formatted into search_selected_info, so {0, 2} gives 2. A null or empty
            // set hides the whole info row instead.
            selectedInfoText.setText(getResources().getString(R.string.search_selected_info, types.size()));
        }
        else {
            selectedInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        onTypeSearchFragmentInteract.typeSearchFragmentClicked();
    }
}
