/*
 * Shows a point's location text and wires a navigation button to its coordinates. The values pass
 * from newInstance through the arguments Bundle into fields set in onCreate, and onViewCreated
 * uses them.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.support.listener.NavigateToPositionListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class WhereDetailFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_LOCATION = "location";
    private static final String ARG_LAT = "lat";
    private static final String ARG_LNG = "lng";

    private String location;
    /**
     * Coordinates are kept as strings and passed to the listener without parsing.
     */
    private String lat;
    private String lng;

    public WhereDetailFragment() {
    }

    /**
     * The location is shown in the city field.
     */
    public static WhereDetailFragment newInstance(String location, String lat, String lng) {
        WhereDetailFragment fragment = new WhereDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOCATION, location);
        args.putString(ARG_LAT, lat);
        args.putString(ARG_LNG, lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_where, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, all three fields stay null.
        if (getArguments() == null) {
            return;
        }

        location = getArguments().getString(ARG_LOCATION);
        lat = getArguments().getString(ARG_LAT);
        lng = getArguments().getString(ARG_LNG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView cityText = view.findViewById(R.id.city);
        cityText.setText(location);

        FrameLayout navigation = view.findViewById(R.id.navigation);
        // The listener takes the coordinates and context as they are when the view is created.
        navigation.setOnClickListener(new NavigateToPositionListener(lat, lng, getContext()));
    }

}
