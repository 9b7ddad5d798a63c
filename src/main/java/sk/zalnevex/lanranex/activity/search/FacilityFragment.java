package sk.zalnevex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.List;

import retrofit2.Call;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.search.api.OnFacilityFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiListInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterFacilities;
import sk.zalnevex.lanranex.support.apiCallback.FacilitiesCallback;

/**
 * Fragment for handling facilities search. Here the user could select facilities wanted to find
 * when search.
 *
 * This fragment is based on {@link android.support.v7.widget.RecyclerView} to display selectable
 * facilities for this fragment.
 */
public class FacilityFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private static final String ARG_FACILITIES = "facilities";
    public static final String TAG = "FacilityFragment";

    private RecyclerView recyclerView;
    private OnFacilityFragmentInteract onFacilityFragmentInteract;
    private CheckBox checkAll;
    private ApiListInterface apiListInterface;
    private Call<List<Facility>> call;
    private HashSet<String> defaultFacilities;

    /**
     * Creating instance of this fragment containing set of facilities selected on previous
     * search. If there are no selected facilities param should be null.
     *
     * Note that the data come as Hash set which restrict saving any duplicates in there list.
     *
     * @param facilities facility ids selected by user in the past
     * @return new instance of {@link FacilityFragment}
     */
    public static FacilityFragment newInstance(HashSet<String> facilities) {
        FacilityFragment facilityFragment = new FacilityFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        facilityFragment.setArguments(args);

        return facilityFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFacilityFragmentInteract, or this cast throws
        // ClassCastException.
        onFacilityFragmentInteract = (OnFacilityFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Null when null was passed to newInstance.
        defaultFacilities = (HashSet<String>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        checkAll.setOnCheckedChangeListener(this);

        // Must exist before loadDataFromApi at the end of this method.
        apiListInterface = ApiClient.getApiClient().create(ApiListInterface.class);

        // checkAll and recyclerView must be assigned before loadDataFromApi, because both are
        // handed to the callback at that point.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_facilities);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // reset button
        LinearLayout reset = (LinearLayout) view.findViewById(R.id.button_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the response sets an adapter there is nothing to reset.
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                checkAll.setChecked(false);

                ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false,
                        true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        // select button
        LinearLayout button = (LinearLayout) view.findViewById(R.id.button_select);
        button.setOnClickListener(this);

        loadDataFromApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A facilities request cancelled by a pause before it finished is sent again.
        if (call != null && call.isCanceled() && recyclerView.getAdapter() == null) {
            loadDataFromApi();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking selects every facility and unchecking clears every facility, then the list is
        // redrawn.
        // A box that comes back ticked with a screen made again fires before the list is there.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if (isChecked) {
            ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(true, false);
        } else {
            ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Before the response sets an adapter there is nothing to hand over.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // Hands the ids ticked in the adapter to the host activity.
        onFacilityFragmentInteract.facilitiesSelected(((RecyclerAdapterFacilities)
                recyclerView.getAdapter()).getSelectedIds());
    }

    /**
     * Loading list of facilities to display to user from API.
     */
    private void loadDataFromApi() {
        // All response handling lives in FacilitiesCallback. The call is kept only so
        // onActivityPaused can cancel it.
        call = apiListInterface.getFacilities();
        call.enqueue(new FacilitiesCallback((BasicActivity) getActivity(), checkAll, recyclerView,
                defaultFacilities));
    }

    /**
     * Meant to be called by the host activity on pause. It cancels the single facilities request
     * if one was started.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }
}
