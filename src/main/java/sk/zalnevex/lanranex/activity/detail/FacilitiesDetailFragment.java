/*
 * Shows a POI's facilities in a grid: the list arrives as a Serializable argument, onCreate
 * restores it, and onViewCreated attaches an ImageAdapter and then fixes the grid's height from
 * the screen width so every row is covered.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.zalnevex.lanranex.support.adapter.ImageAdapter;

public class FacilitiesDetailFragment extends Fragment {

    /**
     * Constant for facilities list
     */
    private static final String ARG_FACILITIES = "facilities";

    /**
     * List of facilities to show
     */
    private List<Facility> facilities;

    public FacilitiesDetailFragment() {
    }

    /**
     * The ArrayList is stored in the arguments Bundle so it is restored when the fragment is
     * re-created.
     */
    public static FacilitiesDetailFragment newInstance(ArrayList<Facility> facilities) {
        FacilitiesDetailFragment fragment = new FacilitiesDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_facilities, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        facilities = (ArrayList<Facility>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridView gridView = (GridView) view.findViewById(R.id.gridview);

        gridView.setAdapter(new ImageAdapter(getContext(), facilities));

        // The height is computed from the facilities count and screen metrics alone, not from how
        // the adapter's views measure.
        gridView.setLayoutParams(setGridHeight(gridView.getLayoutParams()));
    }

    /**
     * Set up height of grid of facilities
     *
     * @param layoutParams of grid
     * @return set up layout params
     */
    private ViewGroup.LayoutParams setGridHeight(ViewGroup.LayoutParams layoutParams) {
        // Each cell is as tall as a column is wide: the screen width minus padding on both sides,
        // divided by the column count. E.g. 1080 px wide, 16 px padding and 3 columns give (1080 -
        // 32) / 3 = 349 px after truncation; 7 facilities give 7 / 3 = 2 full rows plus one for
        // the remainder, so 3 rows and a height of 1047 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float framePadding = getResources().getDimension(R.dimen.detail_frame_padding);
        int cellHeight = (int) ((screenWidth - (framePadding * 2)) / getResources().getInteger(R.integer.detail_facilities_columns));
        int rows = facilities.size() / getResources().getInteger(R.integer.detail_facilities_columns);
        if (facilities.size() % getResources().getInteger(R.integer.detail_facilities_columns) != 0) {
            rows++;
        }
        layoutParams.height = cellHeight * rows;
        return layoutParams;
    }
}
