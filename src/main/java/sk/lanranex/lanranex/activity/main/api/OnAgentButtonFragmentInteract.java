/*
 * Single-method callback that passes a date string to its implementer.
 */
package sk.lanranex.lanranex.activity.main.api;

public interface OnAgentButtonFragmentInteract {
    void agentButtonClicked(String date);
}
