/*
 * Hosts the list of new POIs. onCreate places an AgentListFragment built from the
 * "agentListRequest" extra into the main frame, and onPause tells that fragment the activity is
 * pausing before the activity itself pauses.
 */
package sk.lanranex.lanranex.activity.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.agent.AgentListRequest;
import sk.lanranex.lanranex.support.listener.BackPressClickListener;

/**
 * POIs added since the previous start of MainActivity, nearest first.
 */
public class AgentActivity extends BasicActivity {

    private AgentListFragment agentListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.agent_title);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        // The caller's serialized request is passed on as it is, and a missing extra reaches the
        // fragment as null.
        agentListFragment = AgentListFragment.newInstance(
                (AgentListRequest) getIntent().getSerializableExtra("agentListRequest"));
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, agentListFragment)
                .commit();
    }

    @Override
    public void onPause() {
        agentListFragment.onActivityPaused();

        super.onPause();
    }
}
