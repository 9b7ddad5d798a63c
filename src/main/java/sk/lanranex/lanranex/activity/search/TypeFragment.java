/*
 * Lets the user pick POI types with three checkboxes and an "all" box, starting from the set given
 * to newInstance. onViewCreated wires the boxes, restores the starting selection and sets up the
 * reset and select buttons. Ticking "all" ticks and locks the three type boxes, and unticking it
 * clears and unlocks them. The select button gathers the ticked boxes into a set of type codes and
 * hands it to the host through OnTypeFragmentInteract, which onAttach casts the activity to.
 */
package sk.lanranex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.HashSet;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnTypeFragmentInteract;

public class TypeFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private OnTypeFragmentInteract onTypeFragmentInteract;

    private CheckBox checkAll;
    private CheckBox checkEvent;
    private CheckBox checkInteresting;
    private CheckBox checkService;

    private static final String ARG_TYPES = "types";

    /**
     * Starting selection from the arguments; null when none was given.
     */
    private HashSet<Integer> types;

    /**
     * SearchActivity uses this as the back stack name when it opens the picker.
     */
    public static final String TAG = "TypeFragment";

    public TypeFragment() {
        // Required empty public constructor
    }

    public static TypeFragment newInstance(HashSet<Integer> types) {
        TypeFragment fragment = new TypeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPES, types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onTypeFragmentInteract = (OnTypeFragmentInteract) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_type, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        // Unchecked cast: the argument is expected to be the HashSet of Integer codes written by
        // newInstance.
        types = (HashSet<Integer>) getArguments().getSerializable(ARG_TYPES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        checkAll.setOnCheckedChangeListener(this);

        checkEvent = (CheckBox) view.findViewById(R.id.check_event);
        checkInteresting = (CheckBox) view.findViewById(R.id.check_interesting);
        checkService = (CheckBox) view.findViewById(R.id.check_service);

        // The "all" box is never restored; for example, {0, 1, 2} ticks all three boxes but leaves
        // "all" unticked and the boxes enabled.
        if (types != null && types.size() != 0) {
            setupDefaultChecks();
        }

        LinearLayout button = (LinearLayout) view.findViewById(R.id.button_reset);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking a ticked "all" already clears the boxes through onCheckedChanged; the
                // explicit resets below also cover the case where "all" was never ticked.
                checkAll.setChecked(false);

                checkEvent.setChecked(false);
                checkEvent.setEnabled(true);

                checkInteresting.setChecked(false);
                checkInteresting.setEnabled(true);

                checkService.setChecked(false);
                checkService.setEnabled(true);
            }
        });

        button = (LinearLayout) view.findViewById(R.id.button_select);
        button.setOnClickListener(this);
    }

    // POI types: 0 = service, 1 = event, 2 = interesting
    private void setupDefaultChecks() {
        if (types.contains(0)) {
            checkService.setChecked(true);
        }
        if (types.contains(1)) {
            checkEvent.setChecked(true);
        }
        if (types.contains(2)) {
            checkInteresting.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkEvent.setChecked(true);
            checkEvent.setEnabled(false);
            checkInteresting.setChecked(true);
            checkInteresting.setEnabled(false);
            checkService.setChecked(true);
            checkService.setEnabled(false);
        } else {
            checkEvent.setChecked(false);
            checkEvent.setEnabled(true);
            checkInteresting.setChecked(false);
            checkInteresting.setEnabled(true);
            checkService.setChecked(false);
            checkService.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Disabled boxes still count as ticked, so "all" gives {0, 1, 2}. Nothing ticked gives an
        // empty set, which SearchActivity treats as clearing the type filter.
        HashSet<Integer> poiTypes = new HashSet<>();

        if (checkEvent.isChecked()) {
            poiTypes.add(1);
        }
        if (checkInteresting.isChecked()) {
            poiTypes.add(2);
        }
        if (checkService.isChecked()) {
            poiTypes.add(0);
        }

        onTypeFragmentInteract.typesSelected(poiTypes);
    }
}
