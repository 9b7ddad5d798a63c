/*
 * Requests a count from the server for a date string that arrives in the fragment arguments, and
 * shows it as a tappable button. The request is sent once the view exists, and the reply goes to
 * AgentCountCallback together with the inflated view. A tap anywhere on the root layout sends the
 * same date to the hosting activity through OnAgentButtonFragmentInteract. The pending call is
 * kept in a field so the host can cancel it from its own onPause through onActivityPaused.
 */
package sk.lanranex.lanranex.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import retrofit2.Call;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.api.OnAgentButtonFragmentInteract;
import sk.lanranex.lanranex.service.ApiAgentInterface;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.model.agent.AgentRequest;
import sk.lanranex.lanranex.support.apiCallback.AgentCountCallback;

public class AgentButtonFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_DATE = "date";

    private ApiAgentInterface apiAgentInterface;
    private OnAgentButtonFragmentInteract onAgentButtonFragmentInteract;
    /**
     * Stays null until onViewCreated starts the request, which is why onActivityPaused checks it
     * before cancelling.
     */
    private Call<Integer> call;
    private String date;

    /**
     * The date goes into the arguments rather than a field, so onCreate reads it back from the
     * Bundle.
     */
    public static AgentButtonFragment newInstance(String date) {
        AgentButtonFragment fragment = new AgentButtonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    public AgentButtonFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnAgentButtonFragmentInteract, or this cast throws
        // ClassCastException when the fragment attaches.
        onAgentButtonFragmentInteract = (OnAgentButtonFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, date stays null, and both the count request and the click callback
        // receive null.
        if (getArguments() == null) {
            return;
        }
        this.date = getArguments().getString(ARG_DATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_button_agent, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout layout = view.findViewById(R.id.layout_root);
        layout.setOnClickListener(this);

        // Must be created before loadAgentCount, which uses it at once.
        apiAgentInterface = ApiClient.getApiClient().create(ApiAgentInterface.class);
        loadAgentCount(view);
    }

    @Override
    public void onClick(View v) {
        onAgentButtonFragmentInteract.agentButtonClicked(date);
    }

    private void loadAgentCount(final View view) {
        call = apiAgentInterface.getAgentNumber(new AgentRequest(date));
        // The callback gets the hosting activity cast to BasicActivity, so the host must extend
        // it.
        call.enqueue(new AgentCountCallback((BasicActivity) getActivity(), view));
    }

    /**
     * Cancels the pending count request if one was started; before onViewCreated there is nothing
     * to cancel.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }

}
