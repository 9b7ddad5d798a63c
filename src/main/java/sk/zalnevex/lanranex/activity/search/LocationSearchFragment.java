/*
 * Shows the chosen place name in a text field and passes every tap on that field to the host
 * activity, which opens the place picker and later pushes the picked name back through
 * setLocationText. The starting text and map position come in as fragment arguments from
 * newInstance. onCreate reads them, and onViewCreated applies them once the view exists.
 */
package sk.zalnevex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.search.api.OnLocationSearchFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.Position;

public class LocationSearchFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_POSITON = "position";
    private static final String ARG_MAP_POSITON = "mapPosition";

    private String defaultPosition;
    private Position defaultMapPosition;

    private EditText location;

    private OnLocationSearchFragmentInteract onLocationSearchFragmentInteract;

    /**
     * Either value may be null. The text is only shown later when both are set and the text is
     * non-empty.
     */
    public static LocationSearchFragment newInstance(String positionText, Position mapPosition) {

        LocationSearchFragment fragment = new LocationSearchFragment();

        Bundle args = new Bundle();
        args.putString(ARG_POSITON, positionText);
        args.putSerializable(ARG_MAP_POSITON, mapPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnLocationSearchFragmentInteract, or this cast throws
        // ClassCastException.
        onLocationSearchFragmentInteract = (OnLocationSearchFragmentInteract)getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_location, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        defaultPosition = getArguments().getString(ARG_POSITON);
        defaultMapPosition = (Position)getArguments().getSerializable(ARG_MAP_POSITON);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        location = (EditText)view.findViewById(R.id.edittext_location);
        // Each tap is forwarded to the host in onClick, and the host decides what happens next.
        location.setOnClickListener(this);

        // A saved name without coordinates is not shown. For example, the text "Center" with a
        // null map position leaves the field blank.
        if (defaultMapPosition != null && defaultPosition != null && !defaultPosition.equals("")) {
            setLocationText(defaultPosition);
        }
    }

    /**
     * Only valid after onViewCreated has set location. The host calls it with a picked name, or
     * with an empty string to clear the field.
     */
    public void setLocationText(String text) {
        location.setText(text);
    }

    @Override
    public void onClick(View v) {
        onLocationSearchFragmentInteract.locationSearchFragmentClicked();
    }
}
