/*
 * Shows a location field on the search screen and passes taps on it to the host activity, which
 * picks the place. newInstance stores a position name and map position as arguments, and onCreate
 * reads them back. onViewCreated then fills the field, so the text appears only once the view
 * exists. The host must implement OnLocationSearchFragmentInteract and writes the chosen place
 * back through setLocationText.
 */
package sk.lanranex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnLocationSearchFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.Position;

public class LocationSearchFragment extends Fragment implements View.OnClickListener {
    private EditText location;

    private OnLocationSearchFragmentInteract onLocationSearchFragmentInteract;

    private static final String ARG_POSITON = "position";
    private static final String ARG_MAP_POSITON = "mapPosition";

    private String defaultPosition;
    private Position defaultMapPosition;

    public LocationSearchFragment() {
        // Required empty public constructor
    }

    public static LocationSearchFragment newInstance(String position, Position mapPosition) {
        LocationSearchFragment fragment = new LocationSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POSITON, position);
        args.putSerializable(ARG_MAP_POSITON, mapPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException unless the host activity implements the callback
        // interface.
        onLocationSearchFragmentInteract = (OnLocationSearchFragmentInteract) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_location, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both defaults stay null, and onViewCreated leaves the field empty.
        if (getArguments() == null) {
            return;
        }
        defaultPosition = getArguments().getString(ARG_POSITON);
        defaultMapPosition = (Position) getArguments().getSerializable(ARG_MAP_POSITON);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        location = (EditText) view.findViewById(R.id.edittext_location);
        location.setOnClickListener(this);

        // The text is restored only when both a name and map coordinates were saved; an empty name
        // or a null map position leaves the field blank.
        if (defaultMapPosition != null && defaultPosition != null && !defaultPosition.equals("")) {
            setLocationText(defaultPosition);
        }
    }

    /**
     * Works only after onViewCreated, because that is where location is assigned.
     */
    public void setLocationText(String text) {
        location.setText(text);
    }

    @Override
    public void onClick(View view) {
        onLocationSearchFragmentInteract.locationSearchFragmentClicked();
    }
}
