package sk.zalnevex.lanranex.activity.main.api;

public interface OnAgentButtonFragmentInteract {

    /**
     * Host-activity callback for the agent button, given a date string.
     */
    void agentButtonClicked(String date);
}
