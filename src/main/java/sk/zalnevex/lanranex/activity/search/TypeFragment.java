/*
 * Lets the user pick types with three checkboxes plus an all checkbox, then sends the chosen type
 * ids to the host activity. The current selection comes in as a set argument and pre-ticks the
 * matching boxes. Ticking the all box ticks and locks the other three, and unticking it clears and
 * unlocks them. The select button turns the ticked boxes into a new set and passes it to
 * typesSelected, which the host uses to update its request and close this fragment.
 */
package sk.zalnevex.lanranex.activity.search;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnTypeFragmentInteract;

public class TypeFragment extends Fragment implements CheckBox.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = "TypeFragment";

    private static final String ARG_TYPES = "types";

    private HashSet<Integer> types;

    private CheckBox checkAll;
    private CheckBox checkService;
    private CheckBox checkEvent;
    private CheckBox checkInteresting;

    private OnTypeFragmentInteract onTypeFragmentInteract;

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
        // The host must implement OnTypeFragmentInteract, or this cast throws ClassCastException.
        onTypeFragmentInteract = (OnTypeFragmentInteract)getActivity();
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

        // This is null when newInstance was given null, and then no box is pre-ticked.
        types = (HashSet<Integer>)getArguments().getSerializable(ARG_TYPES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkAll = (CheckBox)view.findViewById(R.id.check_all);
        // Only the all box has a listener, so the three type boxes change freely unless it locks
        // them.
        checkAll.setOnCheckedChangeListener(this);

        checkEvent = (CheckBox)view.findViewById(R.id.check_event);
        checkInteresting = (CheckBox)view.findViewById(R.id.check_interesting);
        checkService = (CheckBox)view.findViewById(R.id.check_service);

        // Pre-ticking only touches the three type boxes, so the all box starts unticked even when
        // the set holds 0, 1 and 2.
        if (types != null && types.size() != 0) {
            setupDefaultChecks();
        }

        LinearLayout reset = (LinearLayout)view.findViewById(R.id.button_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking the all box first runs onCheckedChanged if it was ticked. The lines
                // after it clear and unlock the type boxes even when it was not.
                checkAll.setChecked(false);
                checkEvent.setChecked(false);
                checkEvent.setEnabled(true);
                checkInteresting.setChecked(false);
                checkInteresting.setEnabled(true);
                checkService.setChecked(false);
                checkService.setEnabled(true);
            }
        });

        LinearLayout select = (LinearLayout)view.findViewById(R.id.button_select);
        select.setOnClickListener(this);
    }

    // Type ids: 0 = service, 1 = event, 2 = interesting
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

        // The boxes stay ticked while locked, so onClick still sees them: with the all box ticked,
        // the result is {0, 1, 2}.
        if (isChecked) {

            checkEvent.setChecked(true);
            checkEvent.setEnabled(false);

            checkInteresting.setChecked(true);
            checkInteresting.setEnabled(false);

            checkService.setChecked(true);
            checkService.setEnabled(false);
        }
        else {

            // Unticking the all box also drops any boxes that were ticked by hand before it was
            // ticked.
            checkEvent.setChecked(false);
            checkEvent.setEnabled(true);

            checkInteresting.setChecked(false);
            checkInteresting.setEnabled(true);

            checkService.setChecked(false);
            checkService.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {

        // A new set is always built, so the host never gets null from here. With nothing ticked it
        // gets an empty set, and ticking only event gives {1}.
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
