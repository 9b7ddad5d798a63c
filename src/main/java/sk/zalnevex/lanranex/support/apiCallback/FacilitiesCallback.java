/*
 * Loads a list of facilities into a RecyclerView and ticks the ones whose ids appear in a given
 * set. On success the body is kept in facilities and wrapped in a new RecyclerAdapterFacilities
 * set on the view. loadDataDone then enables the check-all box, calls updateCheckBoxes(false,
 * true), ticks the matching rows and refreshes the list. Errors show an ErrorCodeDialog or, for
 * uncancelled failures, a ServerErrorDialog.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterFacilities;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class FacilitiesCallback implements Callback<List<Facility>> {

    private BasicActivity context;
    private CheckBox checkAll;
    private RecyclerView recyclerView;
    private List<Facility> facilities;
    /**
     * Nids of the facilities to tick after loading; a null or empty set makes setupDefaultChecks
     * return at once, so no row is ticked individually.
     */
    private HashSet<String> defaultFacilities;

    public FacilitiesCallback(BasicActivity context, CheckBox checkAll, RecyclerView recyclerView, HashSet<String> defaultFacilities) {
        this.context = context;
        this.checkAll = checkAll;
        this.recyclerView = recyclerView;
        this.defaultFacilities = defaultFacilities;
    }

    @Override
    public void onResponse(@NonNull Call<List<Facility>> call, @NonNull Response<List<Facility>> response) {
        if (response.isSuccessful()) {
            facilities = response.body();
            RecyclerAdapterFacilities adapter = new RecyclerAdapterFacilities(facilities);
            recyclerView.setAdapter(adapter);
            loadDataDone();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<Facility>> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }

    /**
     * setupDefaultChecks runs after updateCheckBoxes(false, true), so its per-row ticks are
     * applied on top of that call, and notifyDataSetChanged comes last so the rows redraw once
     * with the final states.
     */
    private void loadDataDone() {
        checkAll.setEnabled(true);
        ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        setupDefaultChecks();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void setupDefaultChecks() {
        if (defaultFacilities == null || defaultFacilities.size() == 0) {
            return;
        }

        // Indexes in facilities match adapter positions because the adapter was built from this
        // same list, e.g. if defaultFacilities holds the nid of the third facility,
        // updateCheckBox(2, true) is called.
        for (int i = 0; i < facilities.size(); i++) {
            if (defaultFacilities.contains(facilities.get(i).getNid())) {
                ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBox(i, true);
            }
        }
    }

}
