/*
 * Lists a POI's opening hours in a vertical RecyclerView: the list comes through the arguments
 * Bundle, onCreate restores it, and onViewCreated binds it to a RecyclerAdapterOpeningHours and
 * then schedules a resize of the surrounding layout.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterOpeningHours;
import sk.zalnevex.lanranex.support.asyncTask.ResizeLayoutToMaxHeight;

public class OpeningHoursDetailFragment extends Fragment {

    /**
     * Constant for opening hours
     */
    private static final String ARG_OPENING_HOURS = "openingHours";

    /**
     * Opening hours to show
     */
    private List<OpeningHour> openingHours;

    public OpeningHoursDetailFragment() {
    }

    /**
     * The list is passed as Serializable so it is restored with the arguments when the fragment is
     * re-created.
     */
    public static OpeningHoursDetailFragment newInstance(ArrayList<OpeningHour> openingHours) {
        OpeningHoursDetailFragment fragment = new OpeningHoursDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPENING_HOURS, openingHours);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_opening_hours, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        openingHours = (ArrayList<OpeningHour>) getArguments().getSerializable(ARG_OPENING_HOURS);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_opening_hours);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdapterOpeningHours(openingHours));

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_opening_hours);
        // A Handler created without a looper binds to the current thread's one; onViewCreated runs
        // on the main thread, so the resize runs on the UI thread.
        Handler handler = new Handler();
        // The 500 ms delay lets the RecyclerView lay out its rows first, since
        // ResizeLayoutToMaxHeight then acts on layout_opening_hours as it stands at that moment.
        handler.postDelayed(new ResizeLayoutToMaxHeight(linearLayout), 500);
    }
}
