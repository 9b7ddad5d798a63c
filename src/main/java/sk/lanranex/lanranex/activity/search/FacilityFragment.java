package sk.lanranex.lanranex.activity.search;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.search.api.OnFacilityFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiListInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterFacilities;
import sk.lanranex.lanranex.support.apiCallback.FacilitiesCallback;

/**
 * Facility fragment pre vyhladanie.
 */
public class FacilityFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = "FacilityFragment";
    private static final String ARG_FACILITIES = "facilities";

    private RecyclerView recyclerView;
    private CheckBox checkAll;

    //callback pre volanie na api
    private Call<List<Facility>> call;

    //interface pre komunikaciu s activitou
    private OnFacilityFragmentInteract onFacilityFragmentInteract;

    //objekt pre volanie do api
    private ApiListInterface apiListInterface;

    //zoznam id facilities ktore su pri vstupe do fragmentu zaskrtnute
    private HashSet<String> defaultFacilities;

    /**
     * facilities holds the ids to pre-check once the list arrives. It is handed on to
     * FacilitiesCallback.
     */
    public static FacilityFragment newInstance(HashSet<String> facilities) {
        FacilityFragment fragment = new FacilityFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, facilities);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFacilityFragmentInteract, or this cast throws.
        onFacilityFragmentInteract = (OnFacilityFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        defaultFacilities = (HashSet<String>) getArguments().getSerializable(ARG_FACILITIES);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //pre databindig zaskrtnutia "check all"
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        // The box can't be tapped before an adapter is set: it is enabled only after that.
        checkAll.setOnCheckedChangeListener(this);

        //objekt pre volanie do servera
        apiListInterface = ApiClient.getApiClient().create(ApiListInterface.class);

        //list pre zoznam facilities
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_facilities);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //link resetovat
        LinearLayout buttonReset = (LinearLayout) view.findViewById(R.id.button_reset);
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset does nothing until an adapter exists.
                if (recyclerView.getAdapter() == null) {
                    return;
                }

                // This fires onCheckedChanged only if the box was checked. The explicit update
                // below also covers the already-unchecked case.
                checkAll.setChecked(false);

                //aktualizacia checkboxov
                ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false, true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        //link selektovat
        LinearLayout buttonSelect = (LinearLayout) view.findViewById(R.id.button_select);
        buttonSelect.setOnClickListener(this);

        //volanie metody nacitajuce data
        loadDataFromApi();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box that comes back ticked with a screen made again fires before the list is there.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if (isChecked) { //zaskrtni
            ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(true, false);
        } else { //odskrtni
            ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        }
        // The bulk update changes the adapter's state only, so a full refresh redraws every row.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Click pre selectovanie vybranych facilities.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Sends the ids currently checked in the adapter to the activity, once the list has arrived
        // and an adapter exists.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        onFacilityFragmentInteract.facilitiesSelected(((RecyclerAdapterFacilities) recyclerView.getAdapter()).getSelectedIds());
    }

    /**
     * NAcitanie dat z api pre facilities.
     */
    private void loadDataFromApi() {
        call = apiListInterface.getFacilities();
        // The callback receives checkAll, recyclerView and the defaults. Showing the list and
        // pre-checking are left to it, and nothing in this class sets an adapter.
        call.enqueue(new FacilitiesCallback((BasicActivity) getActivity(), checkAll, recyclerView, defaultFacilities));
    }

    /**
     * Zrusenie callbacku po pausnuti activity.
     */
    public void onActivityPaused() {
        // Only one request is ever pending, so cancelling call stops all loading. onResume
        // starts it again.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load cancelled before the list arrived runs again.
        if (call != null && call.isCanceled() && recyclerView.getAdapter() == null) {
            loadDataFromApi();
        }
    }
}
