/*
 * Shows two sort choices, distance and time, and reports a tap to the host activity as the string
 * "distance" or "time". The sort currently in force comes in through the arguments. It decides
 * which choice gets the orange fill and the primary text colour.
 */
package sk.zalnevex.lanranex.activity.main;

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

import sk.zalnevex.lanranex.R;
import sk.zalnevex.lanranex.activity.main.api.OnSortFragmentInteract;

public class SortFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the current sort and onCreate reads it back.
     */
    private static final String ARG_SORT = "sort";

    private OnSortFragmentInteract onSortFragmentInteract;
    private String sort;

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
        // Throws ClassCastException if the host activity does not implement
        // OnSortFragmentInteract.
        onSortFragmentInteract = (OnSortFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, sort stays null and the distance option is highlighted.
        if (getArguments() == null) {
            return;
        }
        sort = getArguments().getString(ARG_SORT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poi_sort, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout distanceLayout = (LinearLayout) view.findViewById(R.id.layout_by_distance);
        distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortFragmentInteract.sortOrderSelected("distance");
            }
        });
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.layout_by_time);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortFragmentInteract.sortOrderSelected("time");
            }
        });

        TextView highlightedLabel;
        // Any non-null value other than "distance", such as "time", highlights time; null or
        // "distance" highlights distance.
        if  (sort != null && !sort.equals("distance"))  {
            highlightedLabel = (TextView) view.findViewById(R.id.text_by_time);
            timeLayout.setBackground(getResources().getDrawable(R.drawable.button_orange_fill));
        } else {
            highlightedLabel = (TextView) view.findViewById(R.id.text_by_distance);
            distanceLayout.setBackground(getResources().getDrawable(R.drawable.button_orange_fill));
        }
        // The text colour goes to whichever label the branch above chose.
        highlightedLabel.setTextColor(getResources().getColor(R.color.colorPrimary));


    }
}
