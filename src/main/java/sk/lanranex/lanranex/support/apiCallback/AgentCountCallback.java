/*
 * Handles the server's reply to an agent-count request by showing, inside the given view, a button
 * layout whose text includes the count. Error status codes open an ErrorCodeDialog with the code
 * and error body. A network failure opens a ServerErrorDialog unless the call was cancelled.
 */
package sk.lanranex.lanranex.support.apiCallback;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Callback pre skontrolovanie poctu agentov, ktorý pri odpoveď zo servera zobrazí tlačidlo s počtom dostupných agentov
 */
public class AgentCountCallback implements Callback<Integer> {
    private BasicActivity context;
    /**
     * Root view searched for layout_root and agent_count, so both ids must exist inside it.
     */
    private View view;

    public AgentCountCallback(BasicActivity context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
        if (response.isSuccessful()) {
            int agentsCount = response.body();
            // A count of zero returns early, so the button layout keeps whatever visibility it
            // already had and its text is not set.
            if (agentsCount == 0) return;

            ((LinearLayout) view.findViewById(R.id.layout_root)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.agent_count)).setText(context.getResources().getString(R.string.list_button_agent, agentsCount));
        } else {
            new ErrorCodeDialog(context, response.code(), response.errorBody()).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
        if (!call.isCanceled()) {
            new ServerErrorDialog(context).show();
        }
    }
}
