/*
 * Shows the point's facility icons in a GridView and sets the grid's height to fit every row.
 * newInstance stores the list in the arguments, onCreate reads it back, and onViewCreated attaches
 * ImageAdapter and then applies the computed height. The height is computed as if every cell is a
 * square, one column wide.
 */
package sk.lanranex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.lanranex.lanranex.support.adapter.ImageAdapter;

public class FacilitiesDetailFragment extends Fragment
{
    private static final String ARG_FACILITIES = "facilities";

    private List<Facility> facilities;

    /**
     * The no-argument constructor lets the framework recreate the fragment from its saved
     * arguments.
     */
    public FacilitiesDetailFragment()
    {

    }

    public static FacilitiesDetailFragment newInstance(ArrayList<Facility> facilities)
    {
        FacilitiesDetailFragment fragment = new FacilitiesDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail_facilities, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
        {
            return;
        }

        // The unchecked cast recovers the ArrayList stored by newInstance.
        facilities = (ArrayList<Facility>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        GridView gridView = view.findViewById(R.id.gridview);
        gridView.setAdapter(new ImageAdapter(getContext(), facilities));

        // Setting the params again applies the new height in the next layout pass.
        gridView.setLayoutParams(setGridHeight(gridView.getLayoutParams()));
    }

    /**
     * The usable width is the screen width minus padding on both sides. That width divided by the
     * column count gives the side of one square cell, and the row count is rounded up. For
     * example, 1080 px, 32 px padding and 4 columns give 1016 / 4 = 254 px cells; 9 facilities
     * give 2 full rows plus 1, so the height is 3 × 254 = 762 px. The given params object is
     * changed and then returned.
     */
    private ViewGroup.LayoutParams setGridHeight(ViewGroup.LayoutParams layoutParams)
    {
        float width = getResources().getDisplayMetrics().widthPixels - (getResources().getDimension(R.dimen.detail_frame_padding) * 2);
        int columnHeightPx = (int) (width / getResources().getInteger(R.integer.detail_facilities_columns));
        int rows = facilities.size() / getResources().getInteger(R.integer.detail_facilities_columns);
        layoutParams.height = columnHeightPx * (facilities.size() % getResources().getInteger(R.integer.detail_facilities_columns) == 0 ? rows : rows + 1);

        return layoutParams;
    }
}
