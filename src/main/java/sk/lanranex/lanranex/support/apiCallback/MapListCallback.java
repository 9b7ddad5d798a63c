/*
 * Appends one page of points of interest from the server to a list that backs a RecyclerView. The
 * list is kept ending with a null entry after every non-empty page. Each response replaces that
 * entry with the new items and appends a fresh null only when the page had items. loadDataDone,
 * supplied by subclasses, runs after success, after an error status, and after an uncancelled
 * failure.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Spoločný call back pre mapové zobrazenie a listovanie
 */
public abstract class MapListCallback implements Callback<PoiResponse> {
    private BasicActivity context;
    private RecyclerView recyclerView;
    private List<Poi> pois;

    public MapListCallback(BasicActivity context, RecyclerView recyclerView, List<Poi> pois) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.pois = pois;
    }

    @Override
    public void onResponse(@NonNull Call<PoiResponse> call, @NonNull Response<PoiResponse> response) {
        if (response.isSuccessful()) {
            // Precondition: pois is not empty, and its last entry is the trailing null. Example:
            // [a, b, null] plus the page [c] gives [a, b, c, null]; plus an empty page it gives
            // [a, b].
            pois.remove(pois.size() - 1);
            pois.addAll(response.body().getPois());
            if (response.body().getPois().size() != 0) {
                pois.add(null);
            }

            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
        // Runs for error status codes as well as for success; on a failure it runs only if the
        // call was not cancelled.
        loadDataDone();
    }

    @Override
    public void onFailure(@NonNull Call<PoiResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            loadDataDone();
        }
    }

    /**
     * Po získaní odpovede zo servera sa spustí táto medóta, ktorá ma implementovať čo sa má udiať, keď sú dáta v aplikácií
     */
    public abstract void loadDataDone();
}
