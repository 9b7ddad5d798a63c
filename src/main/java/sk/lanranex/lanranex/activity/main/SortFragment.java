/*
 * Offers two sort options, distance and time. A tap sends "distance" or "time" to the host
 * activity through OnSortFragmentInteract. The sort passed to newInstance decides which option is
 * drawn highlighted, with an orange fill and the primary text colour. The fragment never changes
 * its highlight after a click; the host decides what happens next.
 */
package sk.lanranex.lanranex.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.api.OnSortFragmentInteract;

public class SortFragment extends Fragment {

    /**
     * Bundle key used to pass the current sort from newInstance to onCreate.
     */
    private static final String ARG_SORT = "sort";

    private OnSortFragmentInteract onSortFragmentInteract;

    private String sort;

    public SortFragment() {
    }

    public static SortFragment newInstance(String sort) {
        SortFragment fragment = new SortFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SORT, sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnSortFragmentInteract, or attaching throws
        // ClassCastException.
        onSortFragmentInteract = (OnSortFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, sort stays null, so the distance option is highlighted.
        if (getArguments() == null)
            return;

        sort = getArguments().getString(ARG_SORT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layoutByDistance = (LinearLayout) view.findViewById(R.id.layout_by_distance);
        layoutByDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the choice. The highlight drawn in onViewCreated stays as it is.
                onSortFragmentInteract.sortOrderSelected("distance");
            }
        });

        LinearLayout layoutByTime = (LinearLayout) view.findViewById(R.id.layout_by_time);
        layoutByTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortFragmentInteract.sortOrderSelected("time");
            }
        });

        TextView highlightedLabel;

        // Any sort other than "distance" highlights the time option. A null sort or "distance"
        // highlights the distance option. Whichever branch runs, highlightedLabel ends up holding
        // the highlighted option's label.
        if (sort != null && !sort.equals("distance")) {
            highlightedLabel = (TextView) view.findViewById(R.id.text_by_time);
            layoutByTime.setBackground(getResources().getDrawable(R.drawable.button_orange_fill));
        } else {
            highlightedLabel = (TextView) view.findViewById(R.id.text_by_distance);
            layoutByDistance.setBackground(getResources().getDrawable(R.drawable.button_orange_fill));
        }

        // The text colour is set once for whichever label the branch above picked.
        highlightedLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

}
