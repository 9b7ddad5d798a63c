/*
 * Shows a point of interest's location text and makes the navigation button start navigation to
 * its coordinates. newInstance stores the location and both coordinates as strings, onCreate reads
 * them back, and onViewCreated hands them to the views.
 */
package sk.lanranex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.support.listener.NavigateToPositionListener;

/**
 * Fragment for detail activity.
 * Contains city of a poi and a button that open navigation with poi destination.
 */
public class WhereDetailFragment extends Fragment {
    private static final String ARG_LOCATION = "location";
    private static final String ARG_LAT = "lat";
    private static final String ARG_LNG = "lng";

    private String location;
    /**
     * The coordinates stay strings and are passed to NavigateToPositionListener without being
     * parsed.
     */
    private String lat;
    private String lng;

    /**
     * Factory method for WhereDetailFragment fragment.
     * Sets all needed arguments.
     * @return A new instance of fragment WhereDetailFragment.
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

    public WhereDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detail_where, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the location view then shows no text.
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

        TextView poiLocation = view.findViewById(R.id.city);
        poiLocation.setText(location);

        FrameLayout navigation = (FrameLayout) view.findViewById(R.id.navigation);
        // The listener is given the coordinates and the context once, when the view is created.
        navigation.setOnClickListener(new NavigateToPositionListener(lat, lng, getContext()));
    }
}
