/*
 * Loads the facility list from the server into a RecyclerView through a new
 * RecyclerAdapterFacilities. It then enables the check-all box, resets every item checkbox and
 * ticks those whose nid is in the default set. The response body is kept in a field so that
 * setupDefaultChecks can match list positions against the adapter. On an error code or an
 * uncancelled failure only a dialog is shown, and the check-all box is left as it was.
 */
package sk.lanranex.lanranex.support.apiCallback;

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
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterFacilities;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class FacilitiesCallback implements Callback<List<Facility>> {
    private List<Facility> facilities;
    private BasicActivity context;
    private CheckBox checkAll;
    private RecyclerView recyclerView;
    /**
     * Nids to tick after loading; null or empty means no item is ticked.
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
            this.facilities = response.body();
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
     * updateCheckBoxes(false, true) runs first and the per-item ticks after it, so the defaults
     * are applied last; one notifyDataSetChanged then redraws the whole list.
     */
    private void loadDataDone() {
        checkAll.setEnabled(true);
        ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBoxes(false, true);

        setupDefaultChecks();
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Nastaví defautlné hodnoty pre checs boxy vybavenosti ak existujú
     */
    private void setupDefaultChecks() {
        if (defaultFacilities == null || defaultFacilities.size() == 0) {
            return;
        }
        // Index i is also the adapter position, because the adapter was built from this same list.
        // Example: defaults {"12"} and a third item with nid "12" tick position 2.
        for (int i = 0; i < facilities.size(); i++) {
            if (defaultFacilities.contains(facilities.get(i).getNid())) {
                ((RecyclerAdapterFacilities) recyclerView.getAdapter()).updateCheckBox(i, true);
            }
        }
    }
}
