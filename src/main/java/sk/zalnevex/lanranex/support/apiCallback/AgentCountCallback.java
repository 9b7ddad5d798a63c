/*
 * Handles the reply to an agent-count request. A successful nonzero count makes the layout_root
 * container inside the given view visible and fills agent_count with the list_button_agent string
 * formatted with that number. An unsuccessful HTTP status opens an ErrorCodeDialog, and a
 * transport failure opens a ServerErrorDialog unless the call was cancelled.
 */
package sk.zalnevex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class AgentCountCallback implements Callback<Integer> {

    private BasicActivity context;
    private View view;

    public AgentCountCallback(BasicActivity context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
        if (response.isSuccessful()) {
            int agentsCount = response.body();
            // A count of zero returns early, so the container keeps its current visibility and no
            // label text is set.
            if (agentsCount == 0) {
                return;
            }
            ((LinearLayout) view.findViewById(R.id.layout_root)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.agent_count)).setText(context.getResources().getString(R.string.list_button_agent, agentsCount));
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
        // Cancelled calls end silently, so cancelling the request raises no server error popup.
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }
}
