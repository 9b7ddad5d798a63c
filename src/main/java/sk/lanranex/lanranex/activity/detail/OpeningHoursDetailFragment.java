/*
 * Lists a point's opening-hour entries in a RecyclerView and schedules a resize of the surrounding
 * layout. newInstance stores the entries in the arguments, onCreate reads them back, and
 * onViewCreated binds them to RecyclerAdapterOpeningHours. After that it posts
 * ResizeLayoutToMaxHeight on the layout_opening_hours container with a 500 ms delay.
 * DetailActivity creates this fragment only when at least one entry is not FULL_DAY.
 */
package sk.lanranex.lanranex.activity.detail;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterOpeningHours;
import sk.lanranex.lanranex.support.asyncTask.ResizeLayoutToMaxHeight;

public class OpeningHoursDetailFragment extends Fragment
{
    private static final String ARG_OPENING_HOURS = "openingHours";

    private List<OpeningHour> openingHours;


    /**
     * The no-argument constructor lets the framework recreate the fragment, and the list comes
     * back from the arguments.
     */
    public OpeningHoursDetailFragment()
    {

    }

    public static OpeningHoursDetailFragment newInstance(ArrayList<OpeningHour> openingHours)
    {
        OpeningHoursDetailFragment fragment = new OpeningHoursDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPENING_HOURS, openingHours);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail_opening_hours, container, false);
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
        openingHours = (ArrayList<OpeningHour>) getArguments().getSerializable(ARG_OPENING_HOURS);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_opening_hours);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdapterOpeningHours(openingHours));

        LinearLayout linearLayout = view.findViewById(R.id.layout_opening_hours);
        // A Handler made with no Looper argument uses the current thread's looper, which is the
        // main thread in this lifecycle callback. The runnable therefore runs on that thread about
        // 500 ms after the list is bound.
        Handler handler = new Handler();
        handler.postDelayed(new ResizeLayoutToMaxHeight(linearLayout), 500);
    }
}
