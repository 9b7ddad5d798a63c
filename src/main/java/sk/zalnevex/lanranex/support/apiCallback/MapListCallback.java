/*
 * Appends a further page of POIs to the list a RecyclerView shows, where the shared pois list ends
 * with a null entry. On success that trailing null is removed and the new POIs are appended. A
 * null is added back only if the page was non-empty, and then the adapter is refreshed.
 * loadDataDone, supplied by a subclass, runs after every HTTP reply and after uncancelled
 * failures.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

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
            // Expects a non-empty list whose last entry is the null, e.g. [a, b, null] plus a page
            // [c] becomes [a, b, c, null], while an empty page leaves [a, b] with no trailing
            // null.
            pois.remove(pois.size() - 1);
            pois.addAll(response.body().getPois());
            if (response.body().getPois().size() != 0) {
                pois.add(null);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
        // Runs for both successful and error statuses, whereas in onFailure a cancelled call skips
        // it.
        loadDataDone();
    }

    @Override
    public void onFailure(@NonNull Call<PoiResponse> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
            loadDataDone();
        }
    }

    public abstract void loadDataDone();
}
