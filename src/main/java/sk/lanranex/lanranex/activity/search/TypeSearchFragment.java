/*
 * Shows a tappable type row on the search screen with a count of the selected types, and passes
 * taps to the host activity, which opens the type picker. The starting set comes from the
 * newInstance arguments and is shown once the view exists; the host updates it later through
 * setSelectedInfo. The host must implement OnTypeSearchFragmentInteract, because onAttach casts
 * the activity to it.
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
import sk.lanranex.lanranex.activity.search.api.OnTypeSearchFragmentInteract;

public class TypeSearchFragment extends Fragment implements View.OnClickListener {
    private LinearLayout selectedInfoLayout;
    private TextView selectedInfoText;

    private OnTypeSearchFragmentInteract onTypeSearchFragmentInteract;
    private static final String ARG_TYPES = "types";

    private HashSet<Integer> types;

    public TypeSearchFragment() {
        // Required empty public constructor
    }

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
        onTypeSearchFragmentInteract = (OnTypeSearchFragmentInteract) getActivity();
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

        // Unchecked cast of the set written by newInstance; it stays null when no set was given.
        types = (HashSet<Integer>) getArguments().getSerializable(ARG_TYPES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_type);
        layout.setOnClickListener(this);

        selectedInfoLayout = (LinearLayout) view.findViewById(R.id.layout_selected);
        selectedInfoText = (TextView) view.findViewById(R.id.selected_info);

        // Shows the starting selection, so a null or empty set hides the summary row from the
        // start.
        setSelectedInfo(types);
    }

    /**
     * A null or empty set hides the summary. Otherwise only the count is shown; for example, {0,
     * 2} fills search_selected_info with 2. The view must already be created, since both fields
     * are assigned in onViewCreated.
     */
    public void setSelectedInfo(HashSet<Integer> types) {
        if (types == null || types.size() == 0) {
            selectedInfoLayout.setVisibility(View.GONE);
        } else {
            selectedInfoLayout.setVisibility(View.VISIBLE);
            selectedInfoText.setText(getResources().getString(R.string.search_selected_info, types.size()));
        }
    }

    @Override
    public void onClick(View view) {
        onTypeSearchFragmentInteract.typeSearchFragmentClicked();
    }
}
